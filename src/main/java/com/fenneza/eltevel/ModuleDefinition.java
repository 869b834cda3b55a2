package com.fenneza.eltevel;

import java.util.List;

import com.fenneza.eltevel.details.WallpaperDetailsViewModel;
import com.fenneza.eltevel.exit.ExitViewModel;
import com.fenneza.eltevel.wallpapers.WallpaperListViewModel;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

/**
 * Registers the four view models with Koin as factories, so every lookup creates a new instance.
 */
final class ModuleDefinition extends Lambda implements Function1 {
    public static final ModuleDefinition INSTANCE = new ModuleDefinition();

    ModuleDefinition() {
        super(1);
    }

    public final void declareDefinitions(Module $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");

        // Each block below follows the same steps: build a definition, derive its key from type
        // and scope qualifier, wrap it in a factory, register it.
        Module $this$viewModel$iv = $this$module;
        Function2 definition$iv = PageViewModelFactory.INSTANCE;
        StringQualifier scopeQualifier$iv = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind$iv = Kind.Factory;
        // No extra qualifier and no secondary types; the view model class alone identifies the
        // definition.
        BeanDefinition beanDefinition$iv = new BeanDefinition(scopeQualifier$iv, Reflection.getOrCreateKotlinClass(WallpaperDetailsViewModel.class), null, definition$iv, kind$iv, (List)CollectionsKt.emptyList());
        String mappingKey$iv = BeanDefinitionKt.indexKey(beanDefinition$iv.getPrimaryType(), null, scopeQualifier$iv);
        FactoryInstanceFactory factory$iv = new FactoryInstanceFactory(beanDefinition$iv);
        // Registered without override, so a second definition for the same key may be rejected by
        // Koin.
        $this$viewModel$iv.saveMapping(mappingKey$iv, factory$iv, false);
        // The pair is built and discarded; only the registration above has an effect.
        new Pair($this$viewModel$iv, factory$iv);


        Module $this$viewModel$iv1 = $this$module;
        Function2 definition$iv1 = ActionSharedViewModelFactory.INSTANCE;
        StringQualifier scopeQualifier$iv1 = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind$iv1 = Kind.Factory;
        // ActionSharedViewModel is a factory too, so sharing between screens depends on the owning
        // ViewModelStore, not on Koin.
        BeanDefinition beanDefinition$iv1 = new BeanDefinition(scopeQualifier$iv1, Reflection.getOrCreateKotlinClass(ActionSharedViewModel.class), null, definition$iv1, kind$iv1, (List)CollectionsKt.emptyList());
        String mappingKey$iv1 = BeanDefinitionKt.indexKey(beanDefinition$iv1.getPrimaryType(), null, scopeQualifier$iv1);
        FactoryInstanceFactory factory$iv1 = new FactoryInstanceFactory(beanDefinition$iv1);
        $this$viewModel$iv1.saveMapping(mappingKey$iv1, factory$iv1, false);
        new Pair($this$viewModel$iv1, factory$iv1);


        Module $this$viewModel$iv2 = $this$module;
        Function2 definition$iv2 = ExitViewModelFactory.INSTANCE;
        StringQualifier scopeQualifier$iv2 = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind$iv2 = Kind.Factory;
        BeanDefinition beanDefinition$iv2 = new BeanDefinition(scopeQualifier$iv2, Reflection.getOrCreateKotlinClass(ExitViewModel.class), null, definition$iv2, kind$iv2, (List)CollectionsKt.emptyList());
        String mappingKey$iv2 = BeanDefinitionKt.indexKey(beanDefinition$iv2.getPrimaryType(), null, scopeQualifier$iv2);
        FactoryInstanceFactory factory$iv2 = new FactoryInstanceFactory(beanDefinition$iv2);
        $this$viewModel$iv2.saveMapping(mappingKey$iv2, factory$iv2, false);
        new Pair($this$viewModel$iv2, factory$iv2);


        Module $this$viewModel$iv3 = $this$module;
        Function2 definition$iv3 = SimpleViewModelFactory.INSTANCE;
        StringQualifier scopeQualifier$iv3 = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind$iv3 = Kind.Factory;
        BeanDefinition beanDefinition$iv3 = new BeanDefinition(scopeQualifier$iv3, Reflection.getOrCreateKotlinClass(WallpaperListViewModel.class), null, definition$iv3, kind$iv3, (List) CollectionsKt.emptyList());
        String mappingKey$iv3 = BeanDefinitionKt.indexKey(beanDefinition$iv3.getPrimaryType(), null, scopeQualifier$iv3);
        FactoryInstanceFactory factory$iv3 = new FactoryInstanceFactory(beanDefinition$iv3);
        $this$viewModel$iv3.saveMapping(mappingKey$iv3, factory$iv3, false);
        new Pair($this$viewModel$iv3, factory$iv3);
    }

    @Override
    public Object invoke(Object module) {
        this.declareDefinitions((Module)module);
        return Unit.INSTANCE;
    }
}
