/*
 * Fills a Koin module with five definitions in the root scope. For each one it builds a
 * BeanDefinition from a primary type, an optional qualifier, a creator lambda and a kind. It then
 * computes the index key from type, qualifier and scope, wraps the definition in an instance
 * factory and saves that mapping. Singletons use SingleInstanceFactory and are also queued as
 * eager instances when the module is flagged created-at-start. Factories use
 * FactoryInstanceFactory and are never queued. The time and pattern gate creators return objects
 * from the Dagger component, so Koin lookups of them need that component to be built first.
 */
package app.di;

import app.ads.AdsPatternGate;
import app.ads.AdsTimeGate;
import app.ads.gate.AdGatedActionReducer;
import app.device.PrefsStore;
import app.state.counter.CounterStore;

import java.util.List;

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
 * factories, AdsTimeGate, AdsPatternGate and AdGatedActionReducer.
 */
final class KoinModuleDefinition extends Lambda implements Function1 {
    public static final KoinModuleDefinition INSTANCE = new KoinModuleDefinition();

    KoinModuleDefinition() {
        // Arity 1: invoke receives the module being defined.
        super(1);
    }

    public final void defineModule(Module module) {
        // PrefsStore has no qualifier, so a lookup by type alone reaches this singleton.
        StoreSingletonFactory storeDefinition = StoreSingletonFactory.INSTANCE;
        Kind kind = Kind.Singleton;
        ScopeRegistry.Companion scopeRegistry = ScopeRegistry.Companion;
        Qualifier scopeQualifier = scopeRegistry.getRootScopeQualifier();
        List secondaryTypes = CollectionsKt.emptyList();
        BeanDefinition beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(PrefsStore.class), null, storeDefinition, kind, secondaryTypes);
        // The key combines type, qualifier and root scope; two definitions with the same three
        // would map to the same key.
        String key = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory instanceFactory = new SingleInstanceFactory(beanDefinition);
        // With allowOverride false, this mapping is not meant to override an existing one under
        // the same key.
        module.saveMapping(key, instanceFactory, false);
        // Only singletons are checked here. When the module is marked createdAtStart, Koin creates
        // them at startup instead of on first lookup.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(instanceFactory);
        }
        // The EXIT_COUNTER qualifier becomes part of the key, so consumers must ask for a
        // CounterStore with that name to get this one.
        Qualifier exitQualifier = QualifierKt.named("EXIT_COUNTER");
        ExitCounterDefinition exitDefinition = ExitCounterDefinition.INSTANCE;
        Qualifier exitScopeQualifier = scopeRegistry.getRootScopeQualifier();
        List exitSecondaryTypes = CollectionsKt.emptyList();
        // Reuses the Singleton kind chosen for PrefsStore above.
        BeanDefinition exitBeanDefinition = new BeanDefinition(exitScopeQualifier, Reflection.getOrCreateKotlinClass(CounterStore.class), exitQualifier, exitDefinition, kind, exitSecondaryTypes);
        String exitKey = BeanDefinitionKt.indexKey(exitBeanDefinition.getPrimaryType(), exitQualifier, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory exitFactory = new SingleInstanceFactory(exitBeanDefinition);
        module.saveMapping(exitKey, exitFactory, false);
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(exitFactory);
        }
        // The time gate is unqualified and registered by type alone.
        TimeGateDefinition timeGateDefinition = TimeGateDefinition.INSTANCE;
        Qualifier timeGateScopeQualifier = scopeRegistry.getRootScopeQualifier();
        // Factory kind builds a new instance on each lookup; the Dagger DoubleCheck still makes
        // the time gate and pattern gate shared.
        Kind factoryKind = Kind.Factory;
        List timeGateSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition timeGateBeanDefinition = new BeanDefinition(timeGateScopeQualifier, Reflection.getOrCreateKotlinClass(AdsTimeGate.class), null, timeGateDefinition, factoryKind, timeGateSecondaryTypes);
        String timeGateKey = BeanDefinitionKt.indexKey(timeGateBeanDefinition.getPrimaryType(), null, timeGateScopeQualifier);
        // Factory definitions are not added to the eager instances, whatever createdAtStart says.
        FactoryInstanceFactory timeGateFactory = new FactoryInstanceFactory(timeGateBeanDefinition);
        module.saveMapping(timeGateKey, timeGateFactory, false);
        // The pattern gate uses the same unqualified factory registration as the time gate.
        PatternGateDefinition patternGateDefinition = PatternGateDefinition.INSTANCE;
        Qualifier patternGateScopeQualifier = scopeRegistry.getRootScopeQualifier();
        List patternGateSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition patternGateBeanDefinition = new BeanDefinition(patternGateScopeQualifier, Reflection.getOrCreateKotlinClass(AdsPatternGate.class), null, patternGateDefinition, factoryKind, patternGateSecondaryTypes);
        String patternGateKey = BeanDefinitionKt.indexKey(patternGateBeanDefinition.getPrimaryType(), null, patternGateScopeQualifier);
        FactoryInstanceFactory patternGateFactory = new FactoryInstanceFactory(patternGateBeanDefinition);
        module.saveMapping(patternGateKey, patternGateFactory, false);
        // AdGatedActionReducer is a factory, so each lookup builds a new reducer. That reducer
        // resolves the two gates above and a PostExecutionThread, which has to come from another
        // loaded Koin module because none is registered here.
        ViewModelFactory viewModelDefinition = ViewModelFactory.INSTANCE;
        Qualifier viewModelScopeQualifier = scopeRegistry.getRootScopeQualifier();
        List viewModelSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition viewModelBeanDefinition = new BeanDefinition(viewModelScopeQualifier, Reflection.getOrCreateKotlinClass(AdGatedActionReducer.class), null, viewModelDefinition, factoryKind, viewModelSecondaryTypes);
        String viewModelKey = BeanDefinitionKt.indexKey(viewModelBeanDefinition.getPrimaryType(), null, viewModelScopeQualifier);
        FactoryInstanceFactory viewModelFactory = new FactoryInstanceFactory(viewModelBeanDefinition);
        module.saveMapping(viewModelKey, viewModelFactory, false);
    }

    @Override
    public Object invoke(Object module) {
        // Koin calls this through the Function1 interface; the argument is cast to Module, and the
        // result is always Unit.
        defineModule((Module) module);
        return Unit.INSTANCE;
    }
}
