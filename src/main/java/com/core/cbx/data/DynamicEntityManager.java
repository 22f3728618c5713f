/*
 * Holds every entity in one map from entity name to a list of rows. The constructor fills this map
 * from the XML resource on the first call to getInstance. Every lookup goes through rows(), which
 * creates an empty list for an unknown name, so list never returns null. list, find, save and
 * delete synchronize on the single instance. save and delete match rows by object identity, not by
 * id.
 */
package com.core.cbx.data;

import com.core.cbx.data.entity.DynamicEntity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.ObjectUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The program's one store of entities, in memory, seeded once from data/entities.xml. Each element
 * of that file is an entity named by the element, its attributes are its fields, and each child
 * element is a row of the collection named by the child element. Entities are shared: whoever
 * edits one edits the stored one.
 */
public final class DynamicEntityManager {

    private static final String DATA_FILE = "data/entities.xml";

    /**
     * LinkedHashMap keeps entity names in the order they are first seen, and each list keeps its
     * rows in insertion order.
     */
    private final Map<String, List<DynamicEntity>> store = new LinkedHashMap<String, List<DynamicEntity>>();

    private DynamicEntityManager() {
        // Resolved through this class's own loader; a missing resource or any parse error ends as
        // the IllegalStateException below, so class initialization of the holder fails.
        InputStream in = DynamicEntityManager.class.getClassLoader().getResourceAsStream(DATA_FILE);
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            // Only element children of the root count; children() skips the text and comments
            // between them.
            for (Element e : children(root)) {
                DynamicEntity entity = toEntity(e);
                // Written after toEntity has run, so it overwrites any attribute that is also
                // named entityName.
                entity.put("entityName", e.getTagName());
                rows(e.getTagName()).add(entity);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Can not load " + DATA_FILE, e);
        }
    }

    static class SingletonHolder {
        static DynamicEntityManager instance = new DynamicEntityManager();
    }

    public static DynamicEntityManager getInstance() {
        return SingletonHolder.instance;
    }

    public synchronized List<DynamicEntity> list(String entityName) {
        // Returns a copy, so callers can change the returned list without touching the store,
        // although the entities inside it are the stored ones.
        return new ArrayList<DynamicEntity>(rows(entityName));
    }

    public synchronized DynamicEntity find(String entityName, String id) {
        for (DynamicEntity e : rows(entityName)) {
            // ObjectUtils.equals treats two nulls as equal, so find(name, null) returns the first
            // row that has no id.
            if (ObjectUtils.equals(id, e.getId())) {
                return e;
            }
        }
        return null;
    }

    /**
     * Stores the entity under its entity name, giving it an id when it has none.
     */
    public synchronized DynamicEntity save(DynamicEntity entity) {
        // A missing id gets a random UUID string; an existing id is kept even if another row
        // already has the same one.
        if (entity.getId() == null) {
            entity.put("id", UUID.randomUUID().toString());
        }
        // Rows are filed under getEntityName(); a null name is a valid key in the LinkedHashMap,
        // so all entities without a name share one list.
        List<DynamicEntity> rows = rows(entity.getEntityName());
        // This is an identity check: saving the same object twice adds it once, but an equal copy
        // with the same fields is added as a second row.
        if (!containsSame(rows, entity)) {
            rows.add(entity);
        }
        return entity;
    }

    public synchronized void delete(DynamicEntity entity) {
        List<DynamicEntity> rows = rows(entity.getEntityName());
        // Walks the list backwards so that removing an element by index does not skip the one
        // after it.
        for (int i = rows.size() - 1; i >= 0; i--) {
            // Removes only that exact object; an equal map with the same id stays in the list.
            if (rows.get(i) == entity) {
                rows.remove(i);
            }
        }
    }

    private static boolean containsSame(List<DynamicEntity> rows, DynamicEntity entity) {
        for (DynamicEntity e : rows) {
            if (e == entity) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates and registers an empty list on first use, so even a read of an unknown name adds a
     * key to the store.
     */
    private List<DynamicEntity> rows(String entityName) {
        List<DynamicEntity> rows = store.get(entityName);
        if (rows == null) {
            rows = new ArrayList<DynamicEntity>();
            store.put(entityName, rows);
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static DynamicEntity toEntity(Element e) {
        DynamicEntity entity = new DynamicEntity();
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            String value = attrs.item(i).getNodeValue();
            // Only the exact strings true and false become Booleans; everything else, including
            // numbers such as "3", stays a String, and DynamicEntity.getLong parses such strings.
            Object v = "true".equals(value) || "false".equals(value) ? Boolean.valueOf(value) : value;
            entity.put(attrs.item(i).getNodeName(), v);
        }
        for (Element child : children(e)) {
            // Repeated child tags collect into one list under that tag name; for example, two
            // fields children give a list of two entities.
            List<DynamicEntity> collection = (List<DynamicEntity>) entity.get(child.getTagName());
            if (collection == null) {
                collection = new ArrayList<DynamicEntity>();
                entity.put(child.getTagName(), collection);
            }
            // The recursion gives each child row its own attributes and nested collections, but no
            // entityName field.
            collection.add(toEntity(child));
        }
        return entity;
    }

    private static List<Element> children(Element e) {
        List<Element> result = new ArrayList<Element>();
        NodeList nodes = e.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                result.add((Element) nodes.item(i));
            }
        }
        return result;
    }
}
