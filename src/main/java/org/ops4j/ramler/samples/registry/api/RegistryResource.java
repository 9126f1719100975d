/*
 * Declares a JAX-RS GET endpoint at /v2/ that takes no parameters.
 */
package org.ops4j.ramler.samples.registry.api;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Interface for registry resource.
 */
@Path("/v2/")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface RegistryResource {

    /**
     * Because the method returns void, JAX-RS answers with 204 No Content.
     */
    @GET
    void findAPIVersion();

}
