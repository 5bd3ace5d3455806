/*
 * HashMap from each key to an ArrayList of distinct values. It has no locking of its own; EventBus
 * wraps every use in synchronized.
 */
package com.fenvanor.websocket.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MultiValueMap<K,V> {
    private HashMap<K, ArrayList<V>> map;
    public MultiValueMap() {
        this(8);
    }

    //开辟容器
    public MultiValueMap(int len) {
        // Initial capacity is at least 8: MultiValueMap(4) gives 8, and MultiValueMap(16) gives
        // 16.
        map = new HashMap<>(len < 8 ? 8 : len);
    }

    //获取value
    public ArrayList<V> get(K key) {
        // Returns the live internal list, or null for a key that was never put. Changes a caller
        // makes to the list change the map.
        return map.get(key);
    }

    //插入一对key，value
    public void put(K key,V value) {
        ArrayList<V> list = map.get(key);
        if(list == null) {
            list = new ArrayList<V>();
            map.put(key, list);
        }
        // Duplicate check uses equals and scans the list linearly on each put.
        if(!list.contains(value)) {
            list.add(value);
        }
    }

    //清空容器
    public void clear() {
        if(null != map) {
            map.clear();
        }
    }

    //删除value
    public void removeValue(V value) {
        // Removes the first equal value from each list. Empty lists and their keys remain in the
        // map.
        Iterator<Map.Entry<K, ArrayList<V>>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<K, ArrayList<V>> entry = iter.next();
            if(null != entry.getValue()) {
                entry.getValue().remove(value);
            }
        }
    }
}
