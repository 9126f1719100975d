package org.ops4j.ramler.samples.registry;

import java.net.URI;

import org.glassfish.grizzly.http.server.HttpServer;
import org.glassfish.jersey.grizzly2.httpserver.GrizzlyHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;
import org.ops4j.ramler.samples.registry.impl.RegistryResourceImpl;

/**
 * Starts the in-memory registry on Grizzly; nothing is kept after it stops.
 */
public class RegistryServer {

    public static HttpServer start(URI uri) {
        ResourceConfig config = new ResourceConfig().registerInstances(new RegistryResourceImpl());
        return GrizzlyHttpServerFactory.createHttpServer(uri, config);
    }

    public static void main(String[] args) throws InterruptedException {
        start(URI.create(System.getProperty("registry.uri", "http://localhost:5000/")));
        Thread.currentThread().join();
    }

}
