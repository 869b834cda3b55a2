package app.di2;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.screen.activity.BaseActivity;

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
 * Declares four scoped entries in the BaseActivity scope, all resolving the same first parameter
 * under different types.
 */
final class ScopeDefinitions extends Lambda implements Function1 {

	public static final ScopeDefinitions INSTANCE = new ScopeDefinitions();

	ScopeDefinitions() {
		super(1);
	}

	/**
	 * Each block builds a definition, derives its mapping key from the type and scope qualifier,
	 * and registers a scoped factory.
	 */
	public final void declare(c_2 $this$scope) {
		ActivityDefinition activityDefinition = ActivityDefinition.INSTANCE;
		d_2 kind = d_2.Scoped;
		l.a.c.k.a qualifier = $this$scope.b();
		List list = CollectionsKt.emptyList();
		// Registered as Activity, so lookups by that exact type find this entry.
		l.a.c.e.a definition = new l.a.c.e.a(qualifier, Reflection.getOrCreateKotlinClass(Activity.class), null, activityDefinition, kind, list);
		String mapping = b_2.a(definition.c(), null, $this$scope.b());
		l.a.c.g.d_2 factory = new l.a.c.g.d_2(definition);
		l.a.c.i.a.f($this$scope.a(), mapping, factory, false, 4, null);
		// The Pair is built and discarded; it has no effect.
		new Pair($this$scope.a(), factory);
		// The same activity parameter is exposed again as AppCompatActivity.
		AppCompatActivityDefinition appCompatActivityDefinition = AppCompatActivityDefinition.INSTANCE;
		kind = d_2.Scoped;
		qualifier = $this$scope.b();
		list = CollectionsKt.emptyList();
		definition = new l.a.c.e.a(qualifier, Reflection.getOrCreateKotlinClass(AppCompatActivity.class), null, appCompatActivityDefinition, kind, list);
		mapping = b_2.a(definition.c(), null, $this$scope.b());
		factory = new l.a.c.g.d_2(definition);
		l.a.c.i.a.f($this$scope.a(), mapping, factory, false, 4, null);
		new Pair($this$scope.a(), factory);
		// The same activity parameter is exposed again as FragmentActivity.
		FragmentActivityDefinition fragmentActivityDefinition = FragmentActivityDefinition.INSTANCE;
		kind = d_2.Scoped;
		qualifier = $this$scope.b();
		list = CollectionsKt.emptyList();
		definition = new l.a.c.e.a(qualifier, Reflection.getOrCreateKotlinClass(FragmentActivity.class), null, fragmentActivityDefinition, kind, list);
		mapping = b_2.a(definition.c(), null, $this$scope.b());
		factory = new l.a.c.g.d_2(definition);
		l.a.c.i.a.f($this$scope.a(), mapping, factory, false, 4, null);
		new Pair($this$scope.a(), factory);
		// The same activity parameter is exposed again as BaseActivity, last of the four.
		ScopedServiceDefinition scopedServiceDefinition = ScopedServiceDefinition.INSTANCE;
		kind = d_2.Scoped;
		qualifier = $this$scope.b();
		list = CollectionsKt.emptyList();
		definition = new l.a.c.e.a(qualifier, Reflection.getOrCreateKotlinClass(BaseActivity.class), null, scopedServiceDefinition, kind, list);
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
