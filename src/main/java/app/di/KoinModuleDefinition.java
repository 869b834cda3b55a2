package app.di;

import app.ads.AdsBridge;
import app.ads.AdsHelper;
import app.ads.gate.AdGatedActionReducer;
import app.device.PrefsStore;
import app.state.counter.CounterStore;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.c0.n_2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

/**
 * Body of the Koin module: two singletons, PrefsStore and the EXIT CounterStore, then three
 * factories, AdsBridge, AdsHelper and AdGatedActionReducer.
 */
final class KoinModuleDefinition extends Lambda implements Function1 {
    public static final KoinModuleDefinition INSTANCE = new KoinModuleDefinition();

    KoinModuleDefinition() {
        super(1);
    }

    public final void defineModule(Module $this$module) {
        StoreSingletonFactory storeDefinition = StoreSingletonFactory.INSTANCE;
        Kind kind = Kind.Singleton;
        ScopeRegistry.Companion rootScope = ScopeRegistry.Companion;
        Qualifier qualifier = rootScope.a();
        List secondaryTypes = n_2.h();
        // Root scope with no qualifier, so plain get<PrefsStore>() finds it.
        BeanDefinition beanDefinition = new BeanDefinition(qualifier, Reflection.b(PrefsStore.class), null, storeDefinition, kind, secondaryTypes);
        // The registry key comes from the type, the qualifier and the scope; two definitions with
        // the same key would clash.
        String key = l.a.c.e.b_2.a(beanDefinition.c(), null, rootScope.a());
        SingleInstanceFactory instanceFactory = new SingleInstanceFactory(beanDefinition);
        Module.f($this$module, key, instanceFactory, false, 4, null);
        // Singletons created at start are queued here for eager creation.
        if ($this$module.a()) {
            $this$module.b().add(instanceFactory);
        }
        new Pair($this$module, instanceFactory);
        // The qualifier has to match what callers use to get the EXIT counter, because an
        // unqualified CounterStore is not registered.
        Qualifier exitQualifier = l.a.c.k.b_2.b("EXIT_COUNTER");
        ExitLogicFactory exitDefinition = ExitLogicFactory.INSTANCE;
        Qualifier qualifier2 = rootScope.a();
        List exitSecondaryTypes = n_2.h();
        BeanDefinition exitBeanDefinition = new BeanDefinition(qualifier2, Reflection.b(CounterStore.class), exitQualifier, exitDefinition, kind, exitSecondaryTypes);
        String exitKey = l.a.c.e.b_2.a(exitBeanDefinition.c(), exitQualifier, rootScope.a());
        SingleInstanceFactory exitFactory = new SingleInstanceFactory(exitBeanDefinition);
        Module.f($this$module, exitKey, exitFactory, false, 4, null);
        if ($this$module.a()) {
            $this$module.b().add(exitFactory);
        }
        new Pair($this$module, exitFactory);
        LogicComponentFactory factoryDefinition = LogicComponentFactory.INSTANCE;
        Qualifier qualifier3 = rootScope.a();
        // Factory kind builds a new instance on each lookup; the Dagger DoubleCheck still makes
        // the bridge and helper shared.
        Kind factoryKind = Kind.Factory;
        List factorySecondaryTypes = n_2.h();
        BeanDefinition factoryBeanDefinition = new BeanDefinition(qualifier3, Reflection.b(AdsBridge.class), null, factoryDefinition, factoryKind, factorySecondaryTypes);
        String factoryKey = l.a.c.e.b_2.a(factoryBeanDefinition.c(), null, qualifier3);
        FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(factoryBeanDefinition);
        Module.f($this$module, factoryKey, factoryInstanceFactory, false, 4, null);
        // Factories are never queued for eager creation; only singletons are.
        new Pair($this$module, factoryInstanceFactory);
        ComponentDefinitionFactory componentDefinition = ComponentDefinitionFactory.INSTANCE;
        Qualifier qualifier4 = rootScope.a();
        List componentSecondaryTypes = n_2.h();
        BeanDefinition componentBeanDefinition = new BeanDefinition(qualifier4, Reflection.b(AdsHelper.class), null, componentDefinition, factoryKind, componentSecondaryTypes);
        String componentKey = l.a.c.e.b_2.a(componentBeanDefinition.c(), null, qualifier4);
        FactoryInstanceFactory componentFactory = new FactoryInstanceFactory(componentBeanDefinition);
        Module.f($this$module, componentKey, componentFactory, false, 4, null);
        new Pair($this$module, componentFactory);
        ViewModelFactory viewModelDefinition = ViewModelFactory.INSTANCE;
        Qualifier qualifier5 = rootScope.a();
        List viewModelSecondaryTypes = n_2.h();
        // The reducer is registered as a plain factory, so each lookup builds a new one.
        BeanDefinition viewModelBeanDefinition = new BeanDefinition(qualifier5, Reflection.b(AdGatedActionReducer.class), null, viewModelDefinition, factoryKind, viewModelSecondaryTypes);
        String viewModelKey = l.a.c.e.b_2.a(viewModelBeanDefinition.c(), null, qualifier5);
        FactoryInstanceFactory viewModelFactory = new FactoryInstanceFactory(viewModelBeanDefinition);
        Module.f($this$module, viewModelKey, viewModelFactory, false, 4, null);
        new Pair($this$module, viewModelFactory);
    }

    @Override
    public Object invoke(Object obj) {
        defineModule((Module) obj);
        return Unit.INSTANCE;
    }
}
