/*
 * Carries the list of repository names answered by one catalog request.
 */
package org.ops4j.ramler.samples.registry.model;

import java.util.List;

public class Repositories {

    private List<String> repositories;

    public List<String> getRepositories() {
        return repositories;
    }

    public void setRepositories(List<String> repositories) {
        this.repositories = repositories;
    }

}
