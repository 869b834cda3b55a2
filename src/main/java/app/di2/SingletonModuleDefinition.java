package app.di2;

import app.base.execution.PostExecutionThread;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import l.a.c.e.b_2;
import l.a.c.e.d_2;
import l.a.c.g.e_2;
import l.a.c.l.c_2;

/**
 * Registers PostExecutionThread as a singleton in the root scope.
 */
final class SingletonModuleDefinition extends Lambda implements Function1 {

	public static final SingletonModuleDefinition INSTANCE = new SingletonModuleDefinition();

	SingletonModuleDefinition() {
		super(1);
	}

	public final void define(l.a.c.i.a $this$module) {
		SingletonProviderDefinition providerDefinition = SingletonProviderDefinition.INSTANCE;
		d_2 kind = d_2.Singleton;
		c_2.a registryCompanion = c_2.a_4;
		// The root scope qualifier is used both for the definition and for its mapping key.
		l.a.c.k.c_2 qualifier = registryCompanion.a();
		List list = CollectionsKt.emptyList();
		l.a.c.e.a definition = new l.a.c.e.a(qualifier, Reflection.getOrCreateKotlinClass(PostExecutionThread.class), (l.a.c.k.a) null, providerDefinition, kind, list);
		String mapping = b_2.a(definition.c(), null, registryCompanion.a());
		e_2 factory = new e_2(definition);
		l.a.c.i.a.f($this$module, mapping, factory, false, 4, null);
		// When the module flag is set, the factory is also added to the list created eagerly at
		// start.
		if ($this$module.a()) {
			$this$module.b().add(factory);
		}

		// The Pair is built and discarded; it has no effect.
		new Pair($this$module, factory);
	}

	@Override
	public Object invoke(Object o) {
		define((l.a.c.i.a) o);
		return Unit.INSTANCE;
	}
}
