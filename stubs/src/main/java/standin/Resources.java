// The stand-in host's part (stubs/): finds files on the class path (folders and jars), as Forge finds
// a mod's classes and data.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class Resources {
    /** The resource names, in every class path entry that holds `marker`, that pass the filter. */
    public static List<String> find(String marker, Predicate<String> filter) {
        List<String> names = new ArrayList<>();
        // Reads only the java.class.path entries, not the mods folder that Forge scans for mod
        // jars.
        for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
            Path root = Paths.get(entry);
            try {
                if (Files.isDirectory(root)) {
                    try (Stream<Path> files = Files.walk(root)) {
                        List<String> here = files.filter(Files::isRegularFile).map(f -> root.relativize(f).toString().replace('\\', '/')).toList();
                        if (marker == null || here.contains(marker)) here.stream().filter(filter).forEach(names::add);
                    }
                } else if (Files.isRegularFile(root)) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        if (marker == null || jar.getEntry(marker) != null) {
                            jar.stream().map(e -> e.getName()).filter(filter).forEach(names::add);
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return names;
    }

    public static List<String> find(Predicate<String> filter) {
        return find(null, filter);
    }

    public static List<URL> urls(String name) {
        try {
            return Collections.list(Resources.class.getClassLoader().getResources(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Resources() {
    }
}
