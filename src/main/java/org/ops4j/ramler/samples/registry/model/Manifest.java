/*
 * Holds the repository name and tag under which a manifest was stored; nothing else is kept.
 */
package org.ops4j.ramler.samples.registry.model;

public class Manifest {

    private String name;

    private String tag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
