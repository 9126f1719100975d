/*
 * Maps manifest, tag, blob and upload operations under /v2/{repository} for one repository given
 * as a path segment. Every method receives that repository segment, and subpaths add a reference,
 * digest or uuid. The class-level JSON media types apply everywhere except findManifest. All
 * methods but two return void, so their responses carry no entity from the signature.
 */
package org.ops4j.ramler.samples.registry.api;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.ops4j.ramler.samples.registry.model.Manifest;
import org.ops4j.ramler.samples.registry.model.Tags;

/**
 * The default {repository} template matches one segment only, so a name containing a slash does
 * not route here.
 */
@Path("/v2/{repository}")
@Produces("application/json")
@Consumes("application/json")
public interface V2RepositoryResource {


    @Path("/tags/list")
    @GET
    Tags findTags(@PathParam("repository") String repository);

    /**
     * GET, PUT and DELETE share this template, and JAX-RS dispatches among them by HTTP method.
     */
    @Path("/manifests/{reference}")
    @GET
    @Produces("application/vnd.docker.distribution.manifest.v2+json")
    Manifest findManifest(@PathParam("repository") String repository, @PathParam("reference") String reference);

    @Path("/manifests/{reference}")
    @PUT
    void updateManifest(@PathParam("repository") String repository, @PathParam("reference") String reference);

    @Path("/manifests/{reference}")
    @DELETE
    void deleteManifest(@PathParam("repository") String repository, @PathParam("reference") String reference);

    @Path("/blobs/{digest}")
    @GET
    void findBlob(@PathParam("repository") String repository, @PathParam("digest") String digest);

    @Path("/blobs/{digest}")
    @DELETE
    void deleteBlob(@PathParam("repository") String repository, @PathParam("digest") String digest);

    /**
     * POST has no uuid in its path, while the methods below address an upload by its uuid.
     */
    @Path("/blobs/uploads")
    @POST
    void createUpload(@PathParam("repository") String repository);

    @Path("/blobs/uploads/{uuid}")
    @GET
    void findUpload(@PathParam("repository") String repository, @PathParam("uuid") String uuid);

    @Path("/blobs/uploads/{uuid}")
    @PUT
    void updateUpload(@PathParam("repository") String repository, @PathParam("uuid") String uuid);

    @Path("/blobs/uploads/{uuid}")
    @DELETE
    void deleteUpload(@PathParam("repository") String repository, @PathParam("uuid") String uuid);

}
