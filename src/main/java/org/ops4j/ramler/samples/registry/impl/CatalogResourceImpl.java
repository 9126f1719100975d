/*
 * Lists repository names from the shared manifest map in sorted order, paged as a client asks. The
 * list starts after the name given as last and stops after n entries. Each argument may be null,
 * which leaves that side unbounded.
 */
package org.ops4j.ramler.samples.registry.impl;

import java.util.NavigableMap;
import java.util.Set;
import java.util.stream.Collectors;

import org.ops4j.ramler.samples.registry.api.CatalogResource;
import org.ops4j.ramler.samples.registry.api.V2CatalogResource;
import org.ops4j.ramler.samples.registry.model.Manifest;
import org.ops4j.ramler.samples.registry.model.Repositories;

public class CatalogResourceImpl implements CatalogResource, V2CatalogResource {

    private final NavigableMap<String, NavigableMap<String, Manifest>> manifests;

    public CatalogResourceImpl(NavigableMap<String, NavigableMap<String, Manifest>> manifests) {
        this.manifests = manifests;
    }

    @Override
    public Repositories findRepositories(Integer n, String last) {
        // The false flag excludes last itself, so last "a" over {a, b} yields [b]; last need not
        // be an existing name.
        Set<String> names = last == null ? manifests.keySet() : manifests.tailMap(last, false).keySet();
        Repositories repositories = new Repositories();
        // A null n means no limit; n = 1 over {a, b} yields [a].
        repositories.setRepositories(names.stream().limit(n == null ? Long.MAX_VALUE : n).collect(Collectors.toList()));
        return repositories;
    }

}
