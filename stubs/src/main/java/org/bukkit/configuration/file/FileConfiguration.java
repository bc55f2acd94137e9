// Stand-in for the Bukkit API, which no registry serves here: only the members that the plugin calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Top-level keys only, saved as YAML.
 */
public class FileConfiguration {
    private Map<String, Object> values = new LinkedHashMap<>();

    public void set(String path, Object value) {
        // The whole path is one key here, whereas Bukkit splits a dotted path into nested
        // sections.
        values.put(path, value);
    }

    public Object get(String path) {
        return values.get(path);
    }

    public void save(String file) throws IOException {
        File f = new File(file);
        if (f.getParentFile() != null)
            f.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new FileWriter(f, StandardCharsets.UTF_8)) {
            new Yaml(options).dump(write(values), writer);
        }
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            Object data = new Yaml().load(reader);
            values = data == null ? new LinkedHashMap<>() : (Map<String, Object>) read(data);
        } catch (YAMLException | ClassCastException e) {
            throw new InvalidConfigurationException(e);
        }
    }

    private static Object write(Object value) {
        if (value instanceof ConfigurationSerializable) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(ConfigurationSerialization.CLASS_KEY, value.getClass().getName());
            map.putAll(((ConfigurationSerializable) value).serialize());
            value = map;
        } else if (value instanceof Object[]) {
            value = Arrays.asList((Object[]) value);
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) value)
                list.add(write(o));
            return list;
        }
        if (value instanceof Map) {
            Map<Object, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
                map.put(e.getKey(), write(e.getValue()));
            return map;
        }
        return value;
    }

    private static Object read(Object value) throws InvalidConfigurationException {
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value)
                list.add(read(o));
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
                map.put(String.valueOf(e.getKey()), read(e.getValue()));
            // Nested maps stay plain maps here, so get returns a Map where Bukkit's YAML loading
            // gives a ConfigurationSection.
            return map.containsKey(ConfigurationSerialization.CLASS_KEY) ? ConfigurationSerialization.deserializeObject(map) : map;
        }
        return value;
    }
}
