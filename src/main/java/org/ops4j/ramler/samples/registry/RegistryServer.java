/*
 * Builds one sorted, concurrent map from repository name to tag to manifest and passes it to both
 * the catalog and the repository resource, so a manifest written through one is listed by the
 * other. The registry resource gets no state. All three are registered as single instances, so
 * every request shares the same maps.
 */
package org.ops4j.ramler.samples.registry;

import java.net.URI;
import java.util.NavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.glassfish.grizzly.http.server.HttpServer;
import org.glassfish.jersey.grizzly2.httpserver.GrizzlyHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;
import org.ops4j.ramler.samples.registry.impl.CatalogResourceImpl;
import org.ops4j.ramler.samples.registry.impl.RegistryResourceImpl;
import org.ops4j.ramler.samples.registry.impl.RepositoryResourceImpl;
import org.ops4j.ramler.samples.registry.model.Manifest;

/**
 * Starts the in-memory registry on Grizzly; nothing is kept after it stops.
 */
public class RegistryServer {

    /**
     * Grizzly starts the server before returning it; the caller must shut it down.
     */
    public static HttpServer start(URI uri) {
        // Sorted keys give the catalog its name order and its paging by last name; concurrent
        // access lets parallel requests share the map.
        NavigableMap<String, NavigableMap<String, Manifest>> manifests = new ConcurrentSkipListMap<>();
        ResourceConfig config = new ResourceConfig().registerInstances(new RegistryResourceImpl(),
            new CatalogResourceImpl(manifests), new RepositoryResourceImpl(manifests));
        return GrizzlyHttpServerFactory.createHttpServer(uri, config);
    }

    public static void main(String[] args) throws InterruptedException {
        // The address comes from the registry.uri system property, or localhost port 5000 if it is
        // unset.
        start(URI.create(System.getProperty("registry.uri", "http://localhost:5000/")));
        // A thread joining itself waits forever, so main blocks here until it is interrupted.
        Thread.currentThread().join();
    }

}
