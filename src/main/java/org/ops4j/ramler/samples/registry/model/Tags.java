/*
 * Pairs a repository name with the tags of its stored manifests, as answered by the tag listing.
 */
package org.ops4j.ramler.samples.registry.model;

import java.util.List;

public class Tags {

    private String name;

    private List<String> tags;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

}
