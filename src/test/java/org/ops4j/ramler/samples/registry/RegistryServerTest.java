package org.ops4j.ramler.samples.registry;

import static org.junit.Assert.assertEquals;

import java.net.URI;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;

import org.glassfish.grizzly.http.server.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RegistryServerTest {

    private HttpServer server;

    private WebTarget v2;

    @Before
    public void start() {
        server = RegistryServer.start(URI.create("http://localhost:0/"));
        int port = server.getListeners().iterator().next().getPort();
        v2 = ClientBuilder.newClient().target("http://localhost:" + port + "/v2/");
    }

    @After
    public void stop() {
        server.shutdownNow();
    }

    @Test
    public void answersApiVersionCheck() {
        assertEquals(204, v2.request().get().getStatus());
    }

}
