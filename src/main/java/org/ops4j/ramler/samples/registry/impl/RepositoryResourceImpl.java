/*
 * Serves manifests, blob uploads and blobs, each keyed by repository name. Manifests go into the
 * map shared with the catalog, while blob digests and open upload ids sit in two maps owned by
 * this instance. An upload moves from uploads to blobs only when it is completed with a digest
 * query parameter. A lookup that misses becomes a 404 whose plain text body is an error code,
 * built by check and error.
 */
package org.ops4j.ramler.samples.registry.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;

import org.ops4j.ramler.samples.registry.api.RepositoryResource;
import org.ops4j.ramler.samples.registry.api.V2RepositoryResource;
import org.ops4j.ramler.samples.registry.model.ErrorCode;
import org.ops4j.ramler.samples.registry.model.Manifest;
import org.ops4j.ramler.samples.registry.model.Tags;

public class RepositoryResourceImpl implements V2RepositoryResource, RepositoryResource {

    /**
     * Shared with the catalog; the inner maps are sorted, so tags list in key order.
     */
    private final NavigableMap<String, NavigableMap<String, Manifest>> manifests;

    /**
     * Repository name to the digests of its completed blobs.
     */
    private final Map<String, Set<String>> blobs = new ConcurrentHashMap<>();

    /**
     * Repository name to upload ids that have been started but neither completed nor cancelled.
     */
    private final Map<String, Set<String>> uploads = new ConcurrentHashMap<>();

    /**
     * Per request URI data, used to build the upload location and to read the digest query
     * parameter.
     */
    @Context
    private UriInfo uriInfo;

    public RepositoryResourceImpl(NavigableMap<String, NavigableMap<String, Manifest>> manifests) {
        this.manifests = manifests;
    }

    @Override
    public Tags findTags(String repository) {
        // Reads the map directly rather than through references(), so an unknown repository gives
        // NAME_UNKNOWN instead of an empty tag list.
        Map<String, Manifest> references = manifests.get(repository);
        check(references != null, ErrorCode.NAME_UNKNOWN);
        Tags tags = new Tags();
        tags.setName(repository);
        tags.setTags(new ArrayList<>(references.keySet()));
        return tags;
    }

    @Override
    public Manifest findManifest(String repository, String reference) {
        // references() gives an empty map for an unknown repository, so a missing repository and a
        // missing tag both end as MANIFEST_UNKNOWN.
        Manifest manifest = references(repository).get(reference);
        check(manifest != null, ErrorCode.MANIFEST_UNKNOWN);
        return manifest;
    }

    @Override
    public void updateManifest(String repository, String reference) {
        // Only the repository and reference are recorded; nothing else from the request reaches
        // this method.
        Manifest manifest = new Manifest();
        manifest.setName(repository);
        manifest.setTag(reference);
        // The repository entry is created atomically on its first write; a second PUT of the same
        // reference replaces the stored manifest.
        manifests.computeIfAbsent(repository, r -> new ConcurrentSkipListMap<>()).put(reference, manifest);
    }

    @Override
    public void deleteManifest(String repository, String reference) {
        // remove returns null for an unknown tag, and also on the empty map of an unknown
        // repository. The repository entry stays after its last tag is removed.
        check(references(repository).remove(reference) != null, ErrorCode.MANIFEST_UNKNOWN);
    }

    @Override
    public void findBlob(String repository, String digest) {
        // in() never creates an entry, so lookups add no empty repositories.
        check(in(blobs, repository).contains(digest), ErrorCode.BLOB_UNKNOWN);
    }

    @Override
    public void deleteBlob(String repository, String digest) {
        // Set.remove returns false when the digest is absent, which maps to BLOB_UNKNOWN.
        check(in(blobs, repository).remove(digest), ErrorCode.BLOB_UNKNOWN);
    }

    @Override
    public void createUpload(String repository) {
        String uuid = UUID.randomUUID().toString();
        into(uploads, repository).add(uuid);
        // The method is void, so the 202 Accepted response is raised as an exception. Its Location
        // is the request path plus the id, such as .../v2/a/blobs/uploads/<uuid>.
        throw new WebApplicationException(Response.accepted()
            .location(uriInfo.getAbsolutePathBuilder().path(uuid).build()).build());
    }

    @Override
    public void findUpload(String repository, String uuid) {
        check(in(uploads, repository).contains(uuid), ErrorCode.BLOB_UPLOAD_UNKNOWN);
    }

    @Override
    public void updateUpload(String repository, String uuid) {
        // The digest is not a method argument, so it is read from the query string.
        String digest = uriInfo.getQueryParameters().getFirst("digest");
        // This check runs before the upload is removed. A PUT without a digest therefore leaves
        // the upload open for a retry.
        if (digest == null) {
            throw error(Status.BAD_REQUEST, ErrorCode.DIGEST_INVALID);
        }
        check(in(uploads, repository).remove(uuid), ErrorCode.BLOB_UPLOAD_UNKNOWN);
        // The digest is stored as given; any text, such as "sha256:1", is accepted.
        into(blobs, repository).add(digest);
    }

    @Override
    public void deleteUpload(String repository, String uuid) {
        check(in(uploads, repository).remove(uuid), ErrorCode.BLOB_UPLOAD_UNKNOWN);
    }

    private Map<String, Manifest> references(String repository) {
        Map<String, Manifest> references = manifests.get(repository);
        // An empty map stands for an unknown repository, so readers need no null check.
        return references == null ? Collections.emptyMap() : references;
    }

    private static Set<String> in(Map<String, Set<String>> map, String repository) {
        // Read-only lookup: a missing repository yields an empty set, and nothing is added to the
        // map.
        return map.getOrDefault(repository, Collections.emptySet());
    }

    private static Set<String> into(Map<String, Set<String>> map, String repository) {
        // Creates a concurrent set for a new repository atomically, so parallel writes to the same
        // repository share one set.
        return map.computeIfAbsent(repository, r -> ConcurrentHashMap.newKeySet());
    }

    /**
     * Every failed lookup is reported as 404 Not Found with the given code.
     */
    private static void check(boolean found, ErrorCode code) {
        if (!found) {
            throw error(Status.NOT_FOUND, code);
        }
    }

    private static WebApplicationException error(Status status, ErrorCode code) {
        // The body is the code's text value, which a client can map back with ErrorCode.fromValue.
        return new WebApplicationException(Response.status(status).type(MediaType.TEXT_PLAIN).entity(code.value()).build());
    }

}
