// Build step for the Maven build (run by maven-antrun-plugin in generate-sources, as a single-file Java program).
// 1. Unpacks each AAR that maven-dependency-plugin copied to <build>/aars/{main,test} into <build>/aar/<name>/, and its
//    classes.jar and libs/*.jar into <build>/classes (test-only AARs into <build>/test-classes).
// 2. Patches the unpacked res/ of AARs built with aapt2 so that Debian's aapt v1 reads them.
// 3. Runs aapt: the app's R.java, R.txt and the resource apk that Robolectric reads.
// 4. Writes one R class per library package, holding only that library's symbols, and compiles them into <build>/classes.
// 5. Writes com/android/tools/test_config.properties, which points Robolectric at the manifest and the resource apk.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

public class AarTool {
    /**
     * Set once at the start of main and read by unpack, runAapt and writeLibraryRs, so those
     * methods only work after main has assigned them.
     */
    static Path base, build, classes, testClasses, aarDir;

    /**
     * Arguments in order: project base directory, build directory, the framework resources passed
     * to aapt as -I, and the app package.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        build = Paths.get(args[1]);
        Path frameworkRes = Paths.get(args[2]);
        String appPackage = args[3];
        classes = build.resolve("classes");
        testClasses = build.resolve("test-classes");
        aarDir = build.resolve("aar");

        List<Path> mainAars = list(build.resolve("aars/main"));
        Set<String> mainNames = mainAars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        // A test AAR whose file name also appears among the main AARs is dropped, so a library on
        // both classpaths is unpacked only once, into classes.
        List<Path> testAars = list(build.resolve("aars/test")).stream()
                .filter(p -> !mainNames.contains(p.getFileName().toString())).collect(Collectors.toList());

        // A changed AAR set leaves no stale classes or resources behind.
        String set = Stream.concat(mainAars.stream(), testAars.stream()).map(p -> p.getFileName().toString())
                .sorted().collect(Collectors.joining("\n"));
        Path setFile = build.resolve("aar-set.txt");
        // The set string is the sorted file names joined by newlines, e.g. main a.aar and test
        // b.aar give "a.aar\nb.aar"; only when it differs from the stored one, or none is stored,
        // are the three trees wiped and every AAR unpacked again.
        if (!Files.exists(setFile) || !Files.readString(setFile).equals(set)) {
            deleteTree(aarDir);
            deleteTree(classes);
            deleteTree(testClasses);
            for (Path aar : mainAars) unpack(aar, classes);
            for (Path aar : testAars) unpack(aar, testClasses);
            // Makes sure the build directory exists before the set file is written, even when both
            // AAR lists are empty and nothing was unpacked.
            Files.createDirectories(build);
            Files.writeString(setFile, set);
        }

        List<Path> libDirs = new ArrayList<>();
        // Only main AARs feed aapt and the library R classes; test-only AARs add classes but no
        // resources.
        for (Path aar : mainAars) libDirs.add(aarDir.resolve(name(aar)));
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");
        Path apk = build.resolve("resources.ap_");
        Path genDir = build.resolve("generated-sources/aapt");
        // aapt runs again when the generated sources are gone or any file under the manifest, app
        // res or set file is newer than the apk; the set file is rewritten only when the AAR set
        // changes. The library R classes are rebuilt only here because they read the R.txt aapt
        // has just written.
        if (!Files.isDirectory(genDir) || !upToDate(apk, manifest, appRes, setFile)) {
            runAapt(frameworkRes, manifest, appRes, libDirs, apk, genDir);
            writeLibraryRs(appPackage, libDirs);
        }

        // Written on every run, and after the AAR-set wipe, so the file is always present in
        // test-classes.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    /**
     * Returns an empty list for a missing directory; the sort fixes the order of AARs and so of
     * the -S arguments given to aapt.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /**
     * Cuts the last four characters, the ".aar" suffix that list guarantees, e.g. "core-1.0.aar"
     * gives "core-1.0".
     */
    static String name(Path aar) {
        String n = aar.getFileName().toString();
        return n.substring(0, n.length() - 4);
    }

    /**
     * The AAR is unzipped first so its classes.jar and libs jars exist on disk before they are
     * unzipped into classDir; REPLACE_EXISTING lets a later jar overwrite a class of the same
     * name.
     */
    static void unpack(Path aar, Path classDir) throws IOException {
        Path dest = aarDir.resolve(name(aar));
        unzip(aar, dest);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dest.resolve("classes.jar"))) jars.add(dest.resolve("classes.jar"));
        jars.addAll(listJars(dest.resolve("libs")));
        for (Path jar : jars) unzip(jar, classDir);
        fixUp(dest.resolve("res"));
    }

    /**
     * Not sorted, so the libs jars are unpacked in whatever order Files.list yields.
     */
    static List<Path> listJars(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList());
        }
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                // Because && binds tighter than ||, an entry is skipped if its normalized path
                // lies outside dest, or if it is a META-INF .SF signature file.
                if (!out.startsWith(dest) || e.getName().startsWith("META-INF/") && e.getName().endsWith(".SF")) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // The parent is created for each file because a zip need not hold entries for
                    // its directories.
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    // aapt v1 can't read two things that aapt2-built AARs hold: <id name=".."/> in values, and a format on an
    // android: attr inside a declare-styleable.
    static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");
    /**
     * Matches only a self-closing attr with format written before name.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>");

    static void fixUp(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> values;
        try (Stream<Path> s = Files.walk(res)) {
            // Picks up every XML file whose parent directory name begins with "values", e.g.
            // values-v21/styles.xml as well as values/values.xml.
            values = s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path p : values) {
            String text = Files.readString(p);
            // e.g. <id name="foo"/> becomes <item type="id" name="foo"/>; then <attr
            // format="color" name="android:textColor"/> becomes <attr name="android:textColor"/>.
            String fixed = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
            fixed = ANDROID_ATTR_FORMAT.matcher(fixed).replaceAll("<attr name=\"$1\"/>");
            // Files are written only when changed, so untouched files keep their timestamps.
            if (!fixed.equals(text)) Files.writeString(p, fixed);
        }
    }

    /**
     * Inputs are walked recursively, so a directory counts as newer if any file in it is; missing
     * inputs are ignored and an unreadable timestamp counts as newer.
     */
    static boolean upToDate(Path target, Path... inputs) throws IOException {
        if (!Files.exists(target)) return false;
        long t = Files.getLastModifiedTime(target).toMillis();
        for (Path in : inputs) {
            if (!Files.exists(in)) continue;
            try (Stream<Path> s = Files.walk(in)) {
                if (s.anyMatch(p -> {
                    try {
                        return Files.getLastModifiedTime(p).toMillis() > t;
                    } catch (IOException e) {
                        return true;
                    }
                })) return false;
            }
        }
        return true;
    }

    static void runAapt(Path frameworkRes, Path manifest, Path appRes, List<Path> libDirs, Path apk, Path genDir)
            throws Exception {
        // Emptied first so an R.java from a package that is no longer generated cannot linger.
        deleteTree(genDir);
        Files.createDirectories(genDir);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-S", appRes.toString()));
        // Library res directories follow the app's own -S, in libDirs order; AARs without res or
        // assets add no argument.
        for (Path lib : libDirs) {
            if (Files.isDirectory(lib.resolve("res"))) {
                cmd.add("-S");
                cmd.add(lib.resolve("res").toString());
            }
        }
        for (Path lib : libDirs) {
            if (Files.isDirectory(lib.resolve("assets"))) {
                cmd.add("-A");
                cmd.add(lib.resolve("assets").toString());
            }
        }
        // --output-text-symbols makes aapt write R.txt into build, which writeLibraryRs reads
        // afterwards.
        cmd.addAll(List.of("-I", frameworkRes.toString(), "-J", genDir.toString(),
                "--output-text-symbols", build.toString(), "-F", apk.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // The apk is removed on failure so upToDate reports stale on the next run and aapt is
        // tried again.
        if (p.waitFor() != 0) {
            Files.deleteIfExists(apk);
            throw new IllegalStateException("aapt failed");
        }
    }

    /**
     * Values come from the merged R.txt so each library R field matches the app's final id; a
     * library's own R.txt only decides which symbols go into its class.
     */
    static void writeLibraryRs(String appPackage, List<Path> libDirs) throws Exception {
        Map<String, String> merged = new HashMap<>();
        for (String line : Files.readAllLines(build.resolve("R.txt"))) {
            // An R.txt line splits into java type, resource type, name and value, e.g. "int id foo
            // 0x7f0b0001" gives the key "id foo"; the limit of 4 keeps a styleable array value
            // such as "{ 0x7f010001, 0x7f010002 }" whole.
            String[] f = line.split(" ", 4);
            if (f.length == 4) merged.put(f[1] + " " + f[2], line);
        }
        // One R per package; several AARs may share one (e.g. appcompat and appcompat-resources don't, lifecycle's do).
        Map<String, Set<String>> byPackage = new TreeMap<>();
        for (Path lib : libDirs) {
            Path rtxt = lib.resolve("R.txt");
            Path man = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(man)) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man));
            // AARs with no package attribute, or with the app's own package, are skipped.
            if (!m.find() || m.group(1).equals(appPackage)) continue;
            // The TreeSet merges keys of AARs that share a package, dropping duplicates and
            // keeping the output order stable.
            Set<String> keys = byPackage.computeIfAbsent(m.group(1), k -> new TreeSet<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] f = line.split(" ", 4);
                if (f.length == 4) keys.add(f[1] + " " + f[2]);
            }
        }
        Path src = build.resolve("generated-sources/library-r");
        deleteTree(src);
        List<File> files = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String key : e.getValue()) {
                String line = merged.get(key);
                if (line == null) continue; // a resource of an older library version that is not here any more
                String[] f = line.split(" ", 4);
                String type = f[1];
                // Fields are grouped into one nested class per resource type, e.g. key "id foo"
                // becomes "public static int foo = 0x7f0b0001;" inside class id.
                types.computeIfAbsent(type, k -> new StringBuilder())
                        .append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ")
                        .append(f[3]).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
                java.append("  public static final class ").append(t.getKey()).append(" {\n")
                        .append(t.getValue()).append("  }\n");
            }
            java.append("}\n");
            // Dots in the package become directories, e.g. a.b gives a/b/R.java.
            Path out = src.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java.toString());
            files.add(out.toFile());
        }
        // The in-process JDK compiler builds all library R sources in one task straight into
        // classes, targeting release 17.
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            Files.createDirectories(classes);
            List<String> opts = List.of("-d", classes.toString(), "-nowarn", "--release", "17");
            if (!javac.getTask(null, fm, null, opts, null, fm.getJavaFileObjectsFromFiles(files)).call()) {
                throw new IllegalStateException("library R classes failed to compile");
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts every child before its parent, so each directory is already empty
            // when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
