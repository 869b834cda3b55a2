package app.di;

import app.ads.AdsPatternGate;
import app.ads.AdsTimeGate;
import app.ads.gate.AdGatedActionReducer;
import app.device.PrefsStore;
import app.state.counter.CounterStore;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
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
        Qualifier qualifier = rootScope.getRootScopeQualifier();
        List secondaryTypes = CollectionsKt.emptyList();
        // Root scope with no qualifier, so plain get<PrefsStore>() finds it.
        BeanDefinition beanDefinition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(PrefsStore.class), null, storeDefinition, kind, secondaryTypes);
        // The registry key comes from the type, the qualifier and the scope; two definitions with
        // the same key would clash.
        String key = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, rootScope.getRootScopeQualifier());
        SingleInstanceFactory instanceFactory = new SingleInstanceFactory(beanDefinition);
        $this$module.saveMapping(key, instanceFactory, false);
        // Singletons created at start are queued here for eager creation.
        if ($this$module.get_createdAtStart()) {
            $this$module.getEagerInstances().add(instanceFactory);
        }
        new Pair($this$module, instanceFactory);
        // The qualifier has to match what callers use to get the EXIT counter, because an
        // unqualified CounterStore is not registered.
        Qualifier exitQualifier = QualifierKt.named("EXIT_COUNTER");
        ExitLogicFactory exitDefinition = ExitLogicFactory.INSTANCE;
        Qualifier qualifier2 = rootScope.getRootScopeQualifier();
        List exitSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition exitBeanDefinition = new BeanDefinition(qualifier2, Reflection.getOrCreateKotlinClass(CounterStore.class), exitQualifier, exitDefinition, kind, exitSecondaryTypes);
        String exitKey = BeanDefinitionKt.indexKey(exitBeanDefinition.getPrimaryType(), exitQualifier, rootScope.getRootScopeQualifier());
        SingleInstanceFactory exitFactory = new SingleInstanceFactory(exitBeanDefinition);
        $this$module.saveMapping(exitKey, exitFactory, false);
        if ($this$module.get_createdAtStart()) {
            $this$module.getEagerInstances().add(exitFactory);
        }
        new Pair($this$module, exitFactory);
        LogicComponentFactory factoryDefinition = LogicComponentFactory.INSTANCE;
        Qualifier qualifier3 = rootScope.getRootScopeQualifier();
        // Factory kind builds a new instance on each lookup; the Dagger DoubleCheck still makes
        // the bridge and helper shared.
        Kind factoryKind = Kind.Factory;
        List factorySecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition factoryBeanDefinition = new BeanDefinition(qualifier3, Reflection.getOrCreateKotlinClass(AdsTimeGate.class), null, factoryDefinition, factoryKind, factorySecondaryTypes);
        String factoryKey = BeanDefinitionKt.indexKey(factoryBeanDefinition.getPrimaryType(), null, qualifier3);
        FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(factoryBeanDefinition);
        $this$module.saveMapping(factoryKey, factoryInstanceFactory, false);
        // Factories are never queued for eager creation; only singletons are.
        new Pair($this$module, factoryInstanceFactory);
        ComponentDefinitionFactory componentDefinition = ComponentDefinitionFactory.INSTANCE;
        Qualifier qualifier4 = rootScope.getRootScopeQualifier();
        List componentSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition componentBeanDefinition = new BeanDefinition(qualifier4, Reflection.getOrCreateKotlinClass(AdsPatternGate.class), null, componentDefinition, factoryKind, componentSecondaryTypes);
        String componentKey = BeanDefinitionKt.indexKey(componentBeanDefinition.getPrimaryType(), null, qualifier4);
        FactoryInstanceFactory componentFactory = new FactoryInstanceFactory(componentBeanDefinition);
        $this$module.saveMapping(componentKey, componentFactory, false);
        new Pair($this$module, componentFactory);
        ViewModelFactory viewModelDefinition = ViewModelFactory.INSTANCE;
        Qualifier qualifier5 = rootScope.getRootScopeQualifier();
        List viewModelSecondaryTypes = CollectionsKt.emptyList();
        // The reducer is registered as a plain factory, so each lookup builds a new one.
        BeanDefinition viewModelBeanDefinition = new BeanDefinition(qualifier5, Reflection.getOrCreateKotlinClass(AdGatedActionReducer.class), null, viewModelDefinition, factoryKind, viewModelSecondaryTypes);
        String viewModelKey = BeanDefinitionKt.indexKey(viewModelBeanDefinition.getPrimaryType(), null, qualifier5);
        FactoryInstanceFactory viewModelFactory = new FactoryInstanceFactory(viewModelBeanDefinition);
        $this$module.saveMapping(viewModelKey, viewModelFactory, false);
        new Pair($this$module, viewModelFactory);
    }

    @Override
    public Object invoke(Object obj) {
        defineModule((Module) obj);
        return Unit.INSTANCE;
    }
}
