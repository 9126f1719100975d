/*
 * Runs the registry on a free port for each test and drives it over HTTP with a JAX-RS client. The
 * tests check status codes, bodies and error codes for the version check, manifest lifecycle,
 * catalog paging and blob uploads. A new server is started before each test and shut down after
 * it, so each test sees an empty registry.
 */
package org.ops4j.ramler.samples.registry;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.net.URI;
import java.util.List;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import org.glassfish.grizzly.http.server.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.ops4j.ramler.samples.registry.model.ErrorCode;
import org.ops4j.ramler.samples.registry.model.Manifest;
import org.ops4j.ramler.samples.registry.model.Repositories;
import org.ops4j.ramler.samples.registry.model.Tags;

public class RegistryServerTest {

    private HttpServer server;

    private Client client;

    private WebTarget v2;

    @Before
    public void start() {
        // Port 0 lets the operating system pick a free port; the real port is read back from the
        // first listener.
        server = RegistryServer.start(URI.create("http://localhost:0/"));
        int port = server.getListeners().iterator().next().getPort();
        client = ClientBuilder.newClient();
        v2 = client.target("http://localhost:" + port + "/v2/");
    }

    @After
    public void stop() {
        client.close();
        // Shutting down drops all stored state along with the server.
        server.shutdownNow();
    }

    private static Response call(String method, WebTarget target) {
        // POST and PUT are sent with an empty JSON object as body; other methods carry none.
        return target.request().method(method, method.startsWith("P") ? Entity.json("{}") : null);
    }

    private static void assertError(int status, ErrorCode code, Response response) {
        assertEquals(status, response.getStatus());
        // The error body is the code's text, turned back into the enum for comparison.
        assertEquals(code, ErrorCode.fromValue(response.readEntity(String.class)));
    }

    @Test
    public void answersApiVersionCheck() {
        // The version route's resource method returns nothing, which is answered with 204 No
        // Content.
        assertEquals(204, v2.request().get().getStatus());
    }

    @Test
    public void storesListsAndDeletesManifests() {
        // "b" is stored before "a" so the catalog assertions below show that names come back
        // sorted.
        for (String path : asList("b/manifests/latest", "a/manifests/latest", "a/manifests/1.0")) {
            assertEquals(204, call("PUT", v2.path(path)).getStatus());
        }
        Response response = call("GET", v2.path("a/manifests/1.0"));
        assertEquals("application/vnd.docker.distribution.manifest.v2+json", response.getMediaType().toString());
        Manifest manifest = response.readEntity(Manifest.class);
        assertEquals(asList("a", "1.0"), asList(manifest.getName(), manifest.getTag()));
        Tags tags = v2.path("a/tags/list").request().get(Tags.class);
        // Sorted tags put "1.0" before "latest", even though "latest" was stored first.
        assertEquals(asList("1.0", "latest"), tags.getTags());
        assertEquals("a", tags.getName());
        assertError(404, ErrorCode.NAME_UNKNOWN, call("GET", v2.path("c/tags/list")));
        assertEquals(asList("a", "b"), repositories(v2.path("_catalog")));
        // With n = 1 only the first name of the sorted pair is returned.
        assertEquals(asList("a"), repositories(v2.path("_catalog").queryParam("n", 1)));
        // last = "a" returns only the names after "a".
        assertEquals(asList("b"), repositories(v2.path("_catalog").queryParam("last", "a")));
        assertEquals(204, call("DELETE", v2.path("a/manifests/1.0")).getStatus());
        assertError(404, ErrorCode.MANIFEST_UNKNOWN, call("GET", v2.path("a/manifests/1.0")));
        // Deleting from an unknown repository reports MANIFEST_UNKNOWN, not NAME_UNKNOWN.
        assertError(404, ErrorCode.MANIFEST_UNKNOWN, call("DELETE", v2.path("c/manifests/1.0")));
    }

    private static List<String> repositories(WebTarget catalog) {
        return catalog.request().get(Repositories.class).getRepositories();
    }

    @Test
    public void uploadsChecksAndDeletesBlobs() {
        Response started = call("POST", v2.path("a/blobs/uploads"));
        assertEquals(202, started.getStatus());
        // The Location of the 202 response addresses the upload just started.
        WebTarget upload = client.target(started.getLocation());
        assertEquals(204, call("GET", upload).getStatus());
        // A PUT without a digest gives 400 and keeps the upload open, which the next PUT proves by
        // succeeding.
        assertError(400, ErrorCode.DIGEST_INVALID, call("PUT", upload));
        assertEquals(204, call("PUT", upload.queryParam("digest", "sha256:1")).getStatus());
        // A completed upload is no longer known as an upload.
        assertError(404, ErrorCode.BLOB_UPLOAD_UNKNOWN, call("GET", upload));
        assertEquals(204, call("GET", v2.path("a/blobs/sha256:1")).getStatus());
        assertEquals(204, call("DELETE", v2.path("a/blobs/sha256:1")).getStatus());
        assertError(404, ErrorCode.BLOB_UNKNOWN, call("GET", v2.path("a/blobs/sha256:1")));
        // A second upload is started only to test cancelling; deleting it twice gives 204 and then
        // 404.
        WebTarget second = client.target(call("POST", v2.path("a/blobs/uploads")).getLocation());
        assertEquals(204, call("DELETE", second).getStatus());
        assertError(404, ErrorCode.BLOB_UPLOAD_UNKNOWN, call("DELETE", second));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesUnknownErrorCode() {
        // The test expects IllegalArgumentException for text that matches no error code.
        ErrorCode.fromValue("NOT_A_CODE");
    }

}
