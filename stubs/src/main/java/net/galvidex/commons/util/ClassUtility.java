// Stand-in for the author's Galvidex Commons library: finding the classes of a package inside a jar.
package net.galvidex.commons.util;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ClassUtility {

    /** The top-level classes of the package (not its sub-packages) in the jar, loaded without initialising them. */
    public static List<Class<?>> getClasses(File jar, String packageName) throws IOException, ClassNotFoundException {
        String prefix = packageName.replace('.', '/') + "/";
        List<Class<?>> classes = new ArrayList<>();
        try (JarFile jarFile = new JarFile(jar);
             URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, ClassUtility.class.getClassLoader())) {
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(prefix) && name.endsWith(".class") && name.indexOf('/', prefix.length()) < 0 && name.indexOf('$') < 0) {
                    String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
                    classes.add(Class.forName(className, false, loader));
                }
            }
        }
        return classes;
    }

    /** The simple name of a dotted class path, e.g. "a.b.Command_fly" gives "Command_fly". */
    public static String findClassNameFromPath(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }
}
