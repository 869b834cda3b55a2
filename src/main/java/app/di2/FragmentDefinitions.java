package app.di2;

import androidx.fragment.app.Fragment;

import app.fragment.BaseFragment;
import app.fragment.HostDependency;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import l.a.c.e.b_2;
import l.a.c.e.d_2;
import l.a.d.c_2;

/**
 * Declares three scoped entries in the BaseFragment scope, each casting the same first parameter
 * to a different type.
 */
final class FragmentDefinitions extends Lambda implements Function1 {

	public static final FragmentDefinitions INSTANCE = new FragmentDefinitions();

	FragmentDefinitions() {
		super(1);
	}

	/**
	 * Each block builds a definition, derives its mapping key from the type and scope qualifier,
	 * and registers a scoped factory.
	 */
	public final void declare(c_2 $this$scope) {
		FragmentProviderDefinition fragmentProviderDefinition = FragmentProviderDefinition.INSTANCE;
		d_2 kind = d_2.Scoped;
		l.a.c.k.a qualifier = $this$scope.b();
		List list = CollectionsKt.emptyList();
		l.a.c.e.a definition = new l.a.c.e.a(qualifier, Reflection.getOrCreateKotlinClass(Fragment.class), null, fragmentProviderDefinition, kind, list);
		String mapping = b_2.a(definition.c(), null, $this$scope.b());
		l.a.c.g.d_2 factory = new l.a.c.g.d_2(definition);
		l.a.c.i.a.f($this$scope.a(), mapping, factory, false, 4, null);
		// The Pair is built and discarded; it has no effect.
		new Pair($this$scope.a(), factory);
		// The same fragment parameter is exposed again as BaseFragment.
		FragmentLookupDefinition fragmentLookupDefinition = FragmentLookupDefinition.INSTANCE;
		kind = d_2.Scoped;
		qualifier = $this$scope.b();
		list = CollectionsKt.emptyList();
		definition = new l.a.c.e.a(qualifier, Reflection.getOrCreateKotlinClass(BaseFragment.class), null, fragmentLookupDefinition, kind, list);
		mapping = b_2.a(definition.c(), null, $this$scope.b());
		factory = new l.a.c.g.d_2(definition);
		l.a.c.i.a.f($this$scope.a(), mapping, factory, false, 4, null);
		new Pair($this$scope.a(), factory);
		// The same fragment parameter is exposed as HostDependency, so the fragment must implement
		// it.
		FragmentHostDefinition fragmentHostDefinition = FragmentHostDefinition.INSTANCE;
		kind = d_2.Scoped;
		qualifier = $this$scope.b();
		list = CollectionsKt.emptyList();
		definition = new l.a.c.e.a(qualifier, Reflection.getOrCreateKotlinClass(HostDependency.class), null, fragmentHostDefinition, kind, list);
		mapping = b_2.a(definition.c(), null, $this$scope.b());
		factory = new l.a.c.g.d_2(definition);
		l.a.c.i.a.f($this$scope.a(), mapping, factory, false, 4, null);
		new Pair($this$scope.a(), factory);
	}

	@Override
	public Object invoke(Object o) {
		declare((c_2) o);
		return Unit.INSTANCE;
	}
}
