/*
 * Builds an unmodifiable set on each get by merging values from single-value providers and
 * collection providers. Collection providers are queried first so their sizes can be added to the
 * single-provider count to presize the set. Single values go in next, then collection elements,
 * with nulls rejected and duplicates collapsed by the set. The builder only fills the two lists
 * that the factory then reads.
 */
package app.di.runtime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Provider;

public final class SetFactory<T> implements FactoryProvider<Set<T>> {
    private final List<Provider<T>> individualProviders;
    private final List<Provider<Collection<T>>> collectionProviders;
    private static final FactoryProvider<Set<Object>> EMPTY_PROVIDER = InstanceFactory.of(Collections.emptySet());

    private SetFactory(List<Provider<T>> individualProviders, List<Provider<Collection<T>>> collectionProviders) {
        this.individualProviders = individualProviders;
        this.collectionProviders = collectionProviders;
    }

    public static <T> SetFactoryBuilder<T> builder(int individual, int collection) {
        return new SetFactoryBuilder<>(individual, collection);
    }

    @Override
    public Set<T> get() {
        int size = this.individualProviders.size();
        List<Collection<T>> providedCollections = new ArrayList<>(this.collectionProviders.size());
        int collectionCount = this.collectionProviders.size();
        for (int i = 0; i < collectionCount; i++) {
            Collection<T> collection = this.collectionProviders.get(i).get();
            // Example: two single providers plus collections of 3 and 4 elements give an expected
            // size of 9; the final set is smaller if values repeat.
            size += collection.size();
            providedCollections.add(collection);
        }
        Set<T> set = SizedCollections.newSetWithExpectedSize(size);
        int individualCount = this.individualProviders.size();
        for (int i = 0; i < individualCount; i++) {
            set.add(Preconditions.checkNotNull(this.individualProviders.get(i).get()));
        }
        int providedCount = providedCollections.size();
        for (int i = 0; i < providedCount; i++) {
            for (T element : providedCollections.get(i)) {
                set.add(Preconditions.checkNotNull(element));
            }
        }
        // Wrapped so callers cannot change the returned set.
        return Collections.unmodifiableSet(set);
    }

    public static final class SetFactoryBuilder<T> {
        private final List<Provider<T>> individualProviders;
        private final List<Provider<Collection<T>>> collectionProviders;

        private SetFactoryBuilder(int individual, int collection) {
            this.individualProviders = SizedCollections.newPresizedList(individual);
            this.collectionProviders = SizedCollections.newPresizedList(collection);
        }

        public SetFactoryBuilder<T> addCollectionProvider(Provider<? extends Collection<? extends T>> provider) {
            // The unchecked double cast treats subtype elements as T, which holds because the
            // factory only reads from these collections.
            this.collectionProviders.add((Provider<Collection<T>>) (Provider) provider);
            return this;
        }

        /**
         * The builder's lists are passed on as they are, so providers added after build also
         * appear in that factory.
         */
        public SetFactory<T> build() {
            return new SetFactory<>(this.individualProviders, this.collectionProviders);
        }
    }
}
