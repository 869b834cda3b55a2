/*
 * Fills a Koin Module with four factory definitions, one for each of WallpaperDetailsViewModel,
 * ActionSharedViewModel, ExitViewModel and WallpaperListViewModel. AppModule passes INSTANCE to
 * module(), which calls invoke with the new Module, and invoke casts it and runs
 * declareDefinitions. Each block repeats the same steps by hand. It wraps the matching factory
 * function in a BeanDefinition bound to the root scope, computes that definition's index key, and
 * saves a FactoryInstanceFactory under the key.
 */
package com.fenneza.eltevel;

import com.fenneza.eltevel.details.WallpaperDetailsViewModel;
import com.fenneza.eltevel.exit.ExitViewModel;
import com.fenneza.eltevel.wallpapers.WallpaperListViewModel;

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

final class ModuleDefinition extends Lambda implements Function1 {
    public static final ModuleDefinition INSTANCE = new ModuleDefinition();

    ModuleDefinition() {
        super(1);
    }

    /**
     * saveMapping is always called with override false, so a key already present in the module
     * makes Koin throw rather than replace the existing definition.
     */
    public final void declareDefinitions(Module module) {
        Intrinsics.checkNotNullParameter(module, "module");

        Function2 detailsDefinition = WallpaperDetailsViewModelFactory.INSTANCE;
        StringQualifier detailsScopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind detailsKind = Kind.Factory;
        // The arguments are the scope qualifier, the primary type, no qualifier, the builder
        // function, the kind and no secondary types. Because the qualifier is null, lookups for
        // this type must be unnamed to match.
        BeanDefinition detailsBeanDefinition = new BeanDefinition(detailsScopeQualifier, Reflection.getOrCreateKotlinClass(WallpaperDetailsViewModel.class), null, detailsDefinition, detailsKind, CollectionsKt.emptyList());
        // The key combines type, qualifier and scope. Koin rebuilds the same key when resolving a
        // request, so these three values must match how callers ask.
        String detailsMappingKey = BeanDefinitionKt.indexKey(detailsBeanDefinition.getPrimaryType(), null, detailsScopeQualifier);
        // FactoryInstanceFactory calls the builder on every resolution and keeps no instance,
        // matching Kind.Factory.
        FactoryInstanceFactory detailsFactory = new FactoryInstanceFactory(detailsBeanDefinition);
        module.saveMapping(detailsMappingKey, detailsFactory, false);


        Function2 actionSharedDefinition = ActionSharedViewModelFactory.INSTANCE;
        StringQualifier actionSharedScopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind actionSharedKind = Kind.Factory;
        BeanDefinition actionSharedBeanDefinition = new BeanDefinition(actionSharedScopeQualifier, Reflection.getOrCreateKotlinClass(ActionSharedViewModel.class), null, actionSharedDefinition, actionSharedKind, CollectionsKt.emptyList());
        String actionSharedMappingKey = BeanDefinitionKt.indexKey(actionSharedBeanDefinition.getPrimaryType(), null, actionSharedScopeQualifier);
        FactoryInstanceFactory actionSharedFactory = new FactoryInstanceFactory(actionSharedBeanDefinition);
        // As a factory, ActionSharedViewModel is not reused between resolutions, so each request
        // through Koin gets its own set of channels.
        module.saveMapping(actionSharedMappingKey, actionSharedFactory, false);


        Function2 exitDefinition = ExitViewModelFactory.INSTANCE;
        StringQualifier exitScopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind exitKind = Kind.Factory;
        BeanDefinition exitBeanDefinition = new BeanDefinition(exitScopeQualifier, Reflection.getOrCreateKotlinClass(ExitViewModel.class), null, exitDefinition, exitKind, CollectionsKt.emptyList());
        String exitMappingKey = BeanDefinitionKt.indexKey(exitBeanDefinition.getPrimaryType(), null, exitScopeQualifier);
        FactoryInstanceFactory exitFactory = new FactoryInstanceFactory(exitBeanDefinition);
        // ExitViewModel's own dependencies, including the EXIT_COUNTER store, are resolved inside
        // ExitViewModelFactory and not declared here.
        module.saveMapping(exitMappingKey, exitFactory, false);


        Function2 listDefinition = WallpaperListViewModelFactory.INSTANCE;
        StringQualifier listScopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind listKind = Kind.Factory;
        BeanDefinition listBeanDefinition = new BeanDefinition(listScopeQualifier, Reflection.getOrCreateKotlinClass(WallpaperListViewModel.class), null, listDefinition, listKind, CollectionsKt.emptyList());
        String listMappingKey = BeanDefinitionKt.indexKey(listBeanDefinition.getPrimaryType(), null, listScopeQualifier);
        FactoryInstanceFactory listFactory = new FactoryInstanceFactory(listBeanDefinition);
        module.saveMapping(listMappingKey, listFactory, false);
    }

    @Override
    public Object invoke(Object module) {
        this.declareDefinitions((Module)module);
        return Unit.INSTANCE;
    }
}
