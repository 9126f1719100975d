/*
 * Maps a GET on /v2/_catalog to findRepositories, which returns a Repositories body as JSON.
 */
package org.ops4j.ramler.samples.registry.api;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.ops4j.ramler.samples.registry.model.Repositories;

@Path("/v2/_catalog")
@Produces("application/json")
@Consumes("application/json")
public interface V2CatalogResource {


    /**
     * Because n is a boxed Integer, an absent n query parameter reaches the method as null instead
     * of zero.
     */
    @GET
    Repositories findRepositories(@QueryParam("n") Integer n, @QueryParam("last") String last);

}
