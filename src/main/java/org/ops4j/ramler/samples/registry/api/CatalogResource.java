/*
 * Declares a JAX-RS GET endpoint at /v2/_catalog that returns a JSON Repositories listing, paged
 * by query parameters.
 */
package org.ops4j.ramler.samples.registry.api;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.ops4j.ramler.samples.registry.model.Repositories;

/**
 * Interface for resource catalog.
 */
@Path("/v2/_catalog")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface CatalogResource {

    /**
     * The page size is Integer rather than int, so an absent n arrives as null.
     */
    @GET
    Repositories findRepositories(@QueryParam("n") Integer pageSize, @QueryParam("last") String last);

}
