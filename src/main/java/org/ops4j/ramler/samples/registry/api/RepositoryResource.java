/*
 * Declares JAX-RS endpoints under /v2/{repository} for one repository's tags, manifests, blobs and
 * blob uploads. Every method receives the repository path segment. Methods on sub-resources also
 * receive a second segment, which names the reference, digest or upload uuid. Methods that return
 * void send no entity.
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
import javax.ws.rs.core.MediaType;

import org.ops4j.ramler.samples.registry.model.Manifest;
import org.ops4j.ramler.samples.registry.model.Tags;

/**
 * Interface for services acting on a single repository.
 */
@Path("/v2/{repository}")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface RepositoryResource {

    @Path("/tags/list")
    @GET
    Tags findTags(@PathParam("repository") String repository);

    /**
     * GET, PUT and DELETE share the /manifests/{reference} path, and JAX-RS chooses among them by
     * the HTTP verb.
     */
    @Path("/manifests/{reference}")
    @GET
    Manifest findManifest(@PathParam("repository") String repository, @PathParam("reference") String reference);

    /**
     * No entity parameter is declared, so the request body is not bound to any argument.
     */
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
     * This POST takes no uuid, while findUpload, updateUpload and deleteUpload address an upload
     * by its uuid segment.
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
