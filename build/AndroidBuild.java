/*
 * Prepares an Android app for a Maven build in a fixed order, all under target/android, which is
 * wiped at the start so each run begins from the same state. The first loop unpacks each main
 * AAR's classes and gathers its resources, manifest package and data binding files. The data
 * binding step then rewrites the app's layouts into work/res and generates the binding classes
 * from them and from the libraries' files. Last, aapt packs the rewritten app resources with the
 * library resources, and the Robolectric config is written to point at its output.
 */
import android.databinding.tool.BaseDataBinder;
import android.databinding.tool.DataBindingBuilder;
import android.databinding.tool.LayoutXmlProcessor;
import android.databinding.tool.store.LayoutInfoInput;
import android.databinding.tool.util.RelativizableFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * The Android build steps that Maven has no plugin for, run by the pom with Java's source launcher:
 * unpacks the AARs that Maven copied (classes into target/classes or target/test-classes, resources
 * for aapt), generates the data binding base classes from the app's layouts, runs Debian's aapt to
 * make R and resources.ap_, and writes the test_config.properties that Robolectric reads.
 *
 * Arguments: project dir, target dir, app package.
 */
public class AndroidBuild {
    /**
     * Passed to aapt with -I so references to android: resources resolve; the path is fixed, so
     * the build needs that file installed there.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // Made absolute so the paths handed to aapt and written into the properties file do not
        // depend on the working directory.
        Path project = Path.of(args[0]).toAbsolutePath(), target = Path.of(args[1]).toAbsolutePath();
        String pkg = args[2];
        Path work = target.resolve("android");
        // Clearing the work dir keeps the resources and binding files of an AAR that is no longer
        // present out of this run.
        deleteTree(work);
        // Both directories collect data binding files found in the libraries, and the
        // BaseDataBinder call below reads them.
        Path depArtifacts = work.resolve("db-deps/artifacts"), depClassLog = work.resolve("db-deps/class-log");
        Files.createDirectories(depArtifacts);
        Files.createDirectories(depClassLog);
        Files.createDirectories(work.resolve("db-log"));

        List<String> resDirs = new ArrayList<>();
        // A TreeSet keeps package names sorted and unique, so several AARs declaring one package
        // add it once and the --extra-packages value is the same on every run.
        Set<String> packages = new TreeSet<>();
        // Names of the main AARs, checked so an AAR that is also on the test list is not unpacked
        // a second time into test-classes.
        Set<String> mainAars = new TreeSet<>();
        for (Path aar : list(target.resolve("aars/main"))) {
            mainAars.add(aar.getFileName().toString());
            // One folder per AAR, named after the file: foo-1.0.aar gives aar-res/foo-1.0.
            String name = aar.getFileName().toString().replace(".aar", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                // Library classes are unpacked into target/classes beside the app's own compiled
                // classes.
                extractJars(zip, target.resolve("classes"));
                Path res = work.resolve("aar-res/" + name);
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("AndroidManifest.xml")) {
                        // Only the package attribute is read, with a regex; a manifest without one
                        // adds nothing.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip, e));
                        if (m.find()) packages.add(m.group(1));
                    } else if (n.startsWith("res/") && !isNewerThanAapt(n)) {
                        // The res/ prefix is kept, so the files land in aar-res/<name>/res, the
                        // folder that is added to resDirs below.
                        Path out = res.resolve(n);
                        Files.createDirectories(out.getParent());
                        // XML files pass through fixForAapt as text; other files, such as images,
                        // are copied byte for byte.
                        if (n.endsWith(".xml")) Files.writeString(out, fixForAapt(n, read(zip, e)));
                        else try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out); }
                    } else if (n.startsWith("data-binding/") || n.startsWith("data-binding-base-class-log/")) {
                        // Both kinds are flattened to their bare file name in one shared folder,
                        // and REPLACE_EXISTING lets a later AAR in sorted order overwrite an
                        // earlier file of the same name.
                        Path dir = n.startsWith("data-binding/") ? depArtifacts : depClassLog;
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, dir.resolve(Path.of(n).getFileName()), StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
                // The res folder exists only if at least one resource survived the API filter, so
                // an AAR without resources adds no -S argument.
                if (Files.isDirectory(res.resolve("res"))) resDirs.add(res.resolve("res").toString());
            }
        }
        // Test-only AARs (Robolectric's androidx.test:monitor) go on the test class path.
        for (Path aar : list(target.resolve("aars/test"))) {
            // Matches by file name alone: an AAR whose classes the main loop already unpacked into
            // target/classes is skipped.
            if (mainAars.contains(aar.getFileName().toString())) continue;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                extractJars(zip, target.resolve("test-classes"));
            }
        }

        // Data binding: strip the <layout> wrappers for aapt and write the binding base classes.
        Path appRes = project.resolve("src/main/res"), res = work.resolve("res");
        Path layoutInfo = work.resolve("layout-info"), genDir = target.resolve("generated-sources/databinding");
        // Old generated sources are removed first, so a deleted layout leaves no stale binding
        // class behind.
        deleteTree(genDir);
        // The whole res tree is copied first, and processSingleFile then overwrites each layout in
        // the copy with its stripped form, so aapt never reads a <layout> wrapper.
        copyTree(appRes, res);
        LayoutXmlProcessor processor = new LayoutXmlProcessor(pkg,
                new DataBindingBuilder.GradleFileWriter(work.resolve("db-out").toString()), f -> f, true);
        // Any .xml file in a folder whose name starts with layout, so qualified folders such as
        // layout-land are included as well.
        for (Path layout : (Iterable<Path>) Files.walk(appRes).filter(p -> p.getParent().getFileName()
                .toString().startsWith("layout") && p.toString().endsWith(".xml"))::iterator) {
            // Reads the original layout and writes its stripped form to the same relative path
            // under work/res.
            processor.processSingleFile(RelativizableFile.fromAbsoluteFile(layout.toFile(), null),
                    res.resolve(appRes.relativize(layout)).toFile(), false, true);
        }
        // The layout info written here is what the BaseDataBinder below reads, so this call must
        // come after every layout has been processed.
        processor.writeLayoutInfoFiles(layoutInfo.toFile());
        // Combines the app's layout info with the libraries' class logs and artifacts and writes
        // the binding base classes as Java sources into generated-sources/databinding.
        new BaseDataBinder(new LayoutInfoInput(new LayoutInfoInput.Args(List.of(), List.of(), layoutInfo.toFile(),
                List.of(depClassLog.toFile()), work.resolve("class-log").toFile(), work.resolve("db-log").toFile(),
                pkg, false, depArtifacts.toFile(), true, false, true)), null)
                .generateAll(new DataBindingBuilder.GradleFileWriter(genDir.toString()));

        // aapt: the app's resources first, so they win over the libraries'.
        Path rDir = target.resolve("generated-sources/r");
        // Deleting the old R sources keeps renamed or removed resources from leaving stale
        // constants.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // -m with -J writes R.java into rDir, -F writes the packed resources, and
        // --auto-add-overlay lets the later -S folders add resources that the first one lacks.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", project.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", res.toString()));
        for (String dir : resDirs) aapt.addAll(List.of("-S", dir));
        // The app's own package gets its R from the manifest, so it is dropped here; every other
        // library package gets an R class of its own.
        packages.remove(pkg);
        aapt.addAll(List.of("--extra-packages", String.join(":", packages), "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(aapt).inheritIO().start();
        // A non-zero exit stops the build before the config below is rewritten.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Robolectric finds this file on the test class path, which is why it goes under
        // test-classes.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + project.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=" + pkg + "\n");
    }

    /** Resource folders qualified for API 30 and up use framework values that aapt's framework-res lacks. */
    static boolean isNewerThanAapt(String name) {
        // Example: res/values-v31/values.xml gives 31 and is skipped; res/values-v21/ gives 21 and
        // is kept, and res/layout/ has no -v suffix, so it is also kept.
        Matcher m = Pattern.compile("^res/[^/]*-v(\\d+)/").matcher(name);
        return m.find() && Integer.parseInt(m.group(1)) >= 30;
    }

    /** Rewrites the AAPT2-only forms that aapt v1 rejects into their older equivalents. */
    static String fixForAapt(String name, String xml) {
        // Layouts: every "@id/x reference becomes "@+id/x, so aapt v1 creates the id even when no
        // other file declares it.
        if (name.startsWith("res/layout")) return xml.replace("\"@id/", "\"@+id/");
        if (!name.startsWith("res/values")) return xml;
        // Example: <id name="x"/> becomes <item name="x" type="id"/>.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>");
        // Only a dimen whose value ends in %, such as 50%, is turned into a fraction item.
        xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        // (?s) lets . match across lines, and the lazy .*? stops at the first closing tag, so each
        // declare-styleable block is matched on its own.
        Matcher styleable = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>").matcher(xml);
        StringBuilder out = new StringBuilder();
        while (styleable.find()) {
            // Inside a block, only attr tags that name an android: attribute lose their format, so
            // <attr name="android:text" format="string"/> becomes <attr name="android:text"/>;
            // attr tags outside any block are left as they are.
            Matcher attr = Pattern.compile("<attr [^>]*name=\"android:[^>]*>").matcher(styleable.group());
            StringBuilder block = new StringBuilder();
            while (attr.find()) {
                attr.appendReplacement(block, Matcher.quoteReplacement(attr.group().replaceAll("\\s*format=\"[^\"]*\"", "")));
            }
            // appendTail finishes the rebuilt block, and quoteReplacement keeps any $ or \ in it
            // literal.
            styleable.appendReplacement(out, Matcher.quoteReplacement(attr.appendTail(block).toString()));
        }
        // Adds the text after the last block; a file with no blocks comes back with only the two
        // replaceAll changes.
        return styleable.appendTail(out).toString();
    }

    static void extractJars(ZipFile aar, Path classes) throws IOException {
        for (ZipEntry e : Collections.list(aar.entries())) {
            String n = e.getName();
            if (!(n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) continue;
            try (ZipInputStream jar = new ZipInputStream(aar.getInputStream(e))) {
                for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                    if (c.isDirectory() || c.getName().startsWith("META-INF/MANIFEST")) continue;
                    Path out = classes.resolve(c.getName());
                    Files.createDirectories(out.getParent());
                    // Files.copy reads the ZipInputStream only to the end of the current entry, so
                    // the loop can move on to the next one.
                    Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static String read(ZipFile zip, ZipEntry e) throws IOException {
        try (InputStream in = zip.getInputStream(e)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Returns the .aar files of dir in sorted order, or an empty list when dir does not exist, so
     * a build with no test AARs simply skips that loop.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
    }

    /**
     * Files.walk yields each directory before its contents, so a directory is always created
     * before files are copied into it.
     */
    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path out = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(out);
                else Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Reversed path order puts children before their parents, so each directory is already empty
     * when it is deleted; a missing dir does nothing.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (File f : (Iterable<File>) s.sorted(Comparator.reverseOrder()).map(Path::toFile)::iterator) f.delete();
        }
    }
}
