package org.ops4j.ramler.samples.registry.impl;

import org.ops4j.ramler.samples.registry.api.RegistryResource;
import org.ops4j.ramler.samples.registry.api.V2Resource;

public class RegistryResourceImpl implements RegistryResource, V2Resource {

    @Override
    public void findAPIVersion() {
        // the route only tells a client that API v2 is served
    }

}
