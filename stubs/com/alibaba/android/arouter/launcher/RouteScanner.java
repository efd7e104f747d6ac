/*
 * Stand-in for ARouter (the launcher's route table): @Route is kept only in class files (not
 * visible to reflection), so this reads the class files of a package from the directories and
 * jars of the class path (the given class loader's and the system one's), finds the class-level
 * @Route in each one's RuntimeInvisibleAnnotations attribute and maps its path to the class (an
 * Activity or an IProvider service).
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.util.Log;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Unlike ARouter, which loads routes from the group classes its annotation processor generates at
 * build time, this stub finds them only when scan runs, by parsing the class files themselves.
 */
final class RouteScanner {
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";

    private RouteScanner() {
    }

    /** Path -> route of every @Route class under the package. */
    static Map<String, RouteMeta> scan(String packageName, ClassLoader loader) {
        String dir = packageName.replace('.', '/');
        Map<String, byte[]> classFiles = new HashMap<>();
        try {
            // The system loader too, in case the given one (a test sandbox's) lists no directories.
            Set<URL> urls = new LinkedHashSet<>(Collections.list(loader.getResources(dir)));
            urls.addAll(Collections.list(ClassLoader.getSystemClassLoader().getResources(dir)));
            for (URL url : urls) {
                if ("file".equals(url.getProtocol())) {
                    File root = new File(URLDecoder.decode(url.getPath(), "UTF-8"));
                    readDirectory(root, packageName, classFiles);
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        JarEntry entry = entries.nextElement();
                        String name = entry.getName();
                        if (name.startsWith(dir + "/") && name.endsWith(".class")) {
                            InputStream in = jar.getInputStream(entry);
                            classFiles.put(name.substring(0, name.length() - 6).replace('/', '.'), readAll(in));
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.e(ARouter.TAG, "Cannot read the classes of " + packageName, e);
        }
        Map<String, RouteMeta> routes = new HashMap<>();
        for (Map.Entry<String, byte[]> classFile : classFiles.entrySet()) {
            String path;
            try {
                path = routePath(classFile.getValue());
            } catch (IOException e) {
                Log.e(ARouter.TAG, "Unreadable class file " + classFile.getKey(), e);
                continue;
            }
            if (path == null) {
                continue;
            }
            try {
                Class<?> type = Class.forName(classFile.getKey(), false, loader);
                // ARouter's processor gives fragment classes RouteType.FRAGMENT. Here fragments
                // get RouteType.UNKNOWN, like every other class that is neither an Activity nor an
                // IProvider.
                RouteType routeType = Activity.class.isAssignableFrom(type) ? RouteType.ACTIVITY
                        : IProvider.class.isAssignableFrom(type) ? RouteType.PROVIDER : RouteType.UNKNOWN;
                // No group is set here. ARouter fills a route's group from the first segment of
                // its path when the annotation names none.
                RouteMeta meta = new RouteMeta().setType(routeType).setDestination(type).setPath(path);
                RouteMeta before = routes.put(path, meta);
                if (before != null) {
                    Log.w(ARouter.TAG, "Path " + path + " routed twice: " + before.getDestination().getName() + ", " + type.getName());
                }
            } catch (ClassNotFoundException | LinkageError e) {
                Log.e(ARouter.TAG, "Cannot load routed class " + classFile.getKey(), e);
            }
        }
        return routes;
    }

    private static void readDirectory(File directory, String packageName, Map<String, byte[]> classFiles) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                readDirectory(file, packageName + "." + name, classFiles);
            } else if (name.endsWith(".class")) {
                classFiles.put(packageName + "." + name.substring(0, name.length() - 6), readAll(new FileInputStream(file)));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** The path of the class-level @Route in a class file, or null. */
    static String routePath(byte[] classFile) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(classFile));
        in.skipBytes(8); // magic, minor, major
        int poolSize = in.readUnsignedShort();
        String[] utf8 = new String[poolSize];
        for (int i = 1; i < poolSize; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1: // Utf8
                    utf8[i] = in.readUTF();
                    break;
                case 5: // Long
                case 6: // Double: two slots
                    in.skipBytes(8);
                    i++;
                    break;
                case 7: // Class
                case 8: // String
                case 16: // MethodType
                case 19: // Module
                case 20: // Package
                    in.skipBytes(2);
                    break;
                case 15: // MethodHandle
                    in.skipBytes(3);
                    break;
                default: // Integer, Float, refs, NameAndType, Dynamic, InvokeDynamic
                    in.skipBytes(4);
            }
        }
        in.skipBytes(6); // access, this, super
        in.skipBytes(2 * in.readUnsignedShort()); // interfaces
        for (int members = 0; members < 2; members++) { // fields, then methods
            int count = in.readUnsignedShort();
            for (int i = 0; i < count; i++) {
                in.skipBytes(6); // access, name, descriptor
                int attributes = in.readUnsignedShort();
                for (int a = 0; a < attributes; a++) {
                    in.skipBytes(2);
                    in.skipBytes(in.readInt());
                }
            }
        }
        int attributes = in.readUnsignedShort();
        for (int a = 0; a < attributes; a++) {
            String name = utf8[in.readUnsignedShort()];
            int length = in.readInt();
            if (!"RuntimeInvisibleAnnotations".equals(name)) {
                in.skipBytes(length);
                continue;
            }
            int annotations = in.readUnsignedShort();
            for (int n = 0; n < annotations; n++) {
                boolean route = ROUTE.equals(utf8[in.readUnsignedShort()]);
                int pairs = in.readUnsignedShort();
                for (int p = 0; p < pairs; p++) {
                    String key = utf8[in.readUnsignedShort()];
                    if (route && "path".equals(key)) {
                        in.readUnsignedByte(); // 's'
                        return utf8[in.readUnsignedShort()];
                    }
                    skipElementValue(in);
                }
            }
        }
        return null;
    }

    private static void skipElementValue(DataInputStream in) throws IOException {
        int tag = in.readUnsignedByte();
        switch (tag) {
            case 'e':
                in.skipBytes(4);
                break;
            case '@':
                in.skipBytes(2);
                int pairs = in.readUnsignedShort();
                for (int p = 0; p < pairs; p++) {
                    in.skipBytes(2);
                    skipElementValue(in);
                }
                break;
            case '[':
                int values = in.readUnsignedShort();
                for (int v = 0; v < values; v++) {
                    skipElementValue(in);
                }
                break;
            default:
                in.skipBytes(2);
        }
    }
}
