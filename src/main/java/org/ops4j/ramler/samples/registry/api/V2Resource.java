/*
 * Maps a bare GET on /v2/ to findAPIVersion, which returns no entity.
 */
package org.ops4j.ramler.samples.registry.api;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path("/v2/")
@Produces("application/json")
@Consumes("application/json")
public interface V2Resource {


    @GET
    void findAPIVersion();

}
