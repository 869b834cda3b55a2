/*
 * Module body for the singleton module. It binds PostExecutionThread in the root scope as a
 * Kind.Singleton entry produced by PostExecutionThreadDefinition. The SingleInstanceFactory keeps
 * the first UiThread it creates, so later requests share it. AppModules builds this module with
 * createdAtStart false, so the eager branch below is skipped and the instance is created on first
 * request.
 */
package app.di2;

import app.threading.PostExecutionThread;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

final class SingletonModuleDefinition extends Lambda implements Function1 {

	public static final SingletonModuleDefinition INSTANCE = new SingletonModuleDefinition();

	SingletonModuleDefinition() {
		super(1);
	}

	public final void define(Module module) {
		PostExecutionThreadDefinition postExecutionThreadDefinition = PostExecutionThreadDefinition.INSTANCE;
		Kind kind = Kind.Singleton;
		ScopeRegistry.Companion scopeRegistry = ScopeRegistry.Companion;
		// Root-scope definitions use the registry's root scope qualifier in place of a scope type.
		StringQualifier scopeQualifier = scopeRegistry.getRootScopeQualifier();
		List secondaryTypes = CollectionsKt.emptyList();
		BeanDefinition definition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(PostExecutionThread.class), null, postExecutionThreadDefinition, kind, secondaryTypes);
		// The key is built from the type, a null name qualifier and the root scope qualifier, so a
		// plain get of PostExecutionThread from the root scope finds it.
		String mapping = BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
		SingleInstanceFactory factory = new SingleInstanceFactory(definition);
		// False means a second mapping with this key may not replace the first.
		module.saveMapping(mapping, factory, false);
		// Only modules created with createdAtStart true queue the factory for creation at Koin
		// startup.
		if (module.get_createdAtStart()) {
			module.getEagerInstances().add(factory);
		}
	}

	@Override
	public Object invoke(Object module) {
		define((Module) module);
		return Unit.INSTANCE;
	}
}
