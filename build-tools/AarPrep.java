// Run by the pom (exec-maven-plugin, phase generate-sources) with the JDK's source launcher:
//   java build-tools/AarPrep.java <main-aars.txt> <test-aars.txt>
// 1. unzips every AAR (paths listed by dependency:build-classpath) into target/aar/<name>/,
//    and the classes of its classes.jar and libs/*.jar into target/classes (test AARs: target/test-classes);
// 2. runs Debian's aapt over src/main/res + every AAR's res/ -> R.java for the app and for each
//    library package (--extra-packages), and the resource apk target/resources.ap_;
// 3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarPrep {
  static final Path T = Paths.get("target").toAbsolutePath();
  static final String FW = "/usr/share/android-framework-res/framework-res.apk";
  static final Pattern PKG = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

  public static void main(String[] a) throws Exception {
    if (!Files.isRegularFile(Paths.get(FW)) || !Files.isExecutable(Paths.get("/usr/bin/aapt"))) {
      if (!"root".equals(System.getProperty("user.name")))
        throw new IllegalStateException("run once: sudo apt-get install -y aapt android-framework-res");
      run(List.of("apt-get", "update", "-qq"));   // root (CI, this workplace): install Debian's aapt ourselves
      run(List.of("apt-get", "install", "-y", "-qq", "aapt", "android-framework-res"));
    }
    Path manifest = Paths.get("src/main/AndroidManifest.xml").toAbsolutePath();
    String appPkg = pkg(manifest);
    Path gen = T.resolve("generated-sources/r"), apk = T.resolve("resources.ap_");
    Path cfg = T.resolve("test-classes/com/android/tools/test_config.properties");
    Path stamp = T.resolve("aar/stamp");
    String key = stampOf(a[0], a[1], manifest.toString(), "src/main/res", "src/main/assets", "build-tools/AarPrep.java");
    if (Files.exists(apk) && Files.exists(cfg) && Files.exists(stamp) && Files.readString(stamp).equals(key)) {
      System.out.println("AarPrep: up to date");   // R.java untouched, so javac has nothing to redo
      return;
    }
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", FW, "-S", "src/main/res"));
    Set<String> extra = new LinkedHashSet<>();
    for (Path aar : aars(a[0])) {
      Path dir = unpack(aar, T.resolve("classes"));
      if (Files.isDirectory(dir.resolve("res"))) { cmd.add("-S"); cmd.add(dir.resolve("res").toString()); }
      String p = pkg(dir.resolve("AndroidManifest.xml"));
      if (!p.equals(appPkg)) extra.add(p);
    }
    for (Path aar : aars(a[1])) unpack(aar, T.resolve("test-classes"));
    if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
    if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
    Files.createDirectories(gen);
    cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString()));
    Files.writeString(T.resolve("aar/aapt-command.txt"), String.join(" ", cmd) + "\n");   // for a look
    run(cmd);
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
        + "\nandroid_custom_package=" + appPkg + "\n");
    Files.writeString(stamp, key);
  }

  // Names, sizes and times of every input file: unchanged inputs -> skip the whole step.
  static String stampOf(String... paths) throws IOException {
    StringBuilder sb = new StringBuilder();
    for (String p : paths) {
      Path root = Paths.get(p);
      if (!Files.exists(root)) continue;
      if (p.endsWith(".txt")) { sb.append(Files.readString(root)).append('\n'); continue; }   // AAR list
      try (var files = Files.walk(root)) {
        for (Path f : (Iterable<Path>) files.sorted()::iterator)
          sb.append(f).append(' ').append(Files.size(f)).append(' ').append(Files.getLastModifiedTime(f)).append('\n');
      }
    }
    return sb.toString();
  }

  static void run(List<String> cmd) throws Exception {
    if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0)
      throw new IllegalStateException("failed: " + String.join(" ", cmd));
  }

  static List<Path> aars(String listFile) throws IOException {
    List<Path> out = new ArrayList<>();
    for (String s : Files.readString(Paths.get(listFile)).trim().split(File.pathSeparator))
      if (!s.isBlank()) out.add(Paths.get(s.trim()));
    return out;
  }

  static String pkg(Path manifest) throws IOException {
    Matcher m = PKG.matcher(Files.readString(manifest));
    if (!m.find()) throw new IllegalStateException("no package in " + manifest);
    return m.group(1);
  }

  // Unzips the AAR into target/aar/<file name>/ and the classes of its jars into classesDir.
  static Path unpack(Path aar, Path classesDir) throws IOException {
    String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    Path dir = T.resolve("aar").resolve(name);
    try (ZipInputStream z = new ZipInputStream(Files.newInputStream(aar))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))
          extract(new ZipInputStream(z), classesDir);   // nested jar, read in place
        else write(z, dir.resolve(n));
      }
    }
    return dir;
  }

  static void extract(ZipInputStream jar, Path to) throws IOException {
    for (ZipEntry e; (e = jar.getNextEntry()) != null; )
      if (!e.isDirectory() && !e.getName().equals("META-INF/MANIFEST.MF")) write(jar, to.resolve(e.getName()));
  }

  static void write(InputStream in, Path f) throws IOException {
    Files.createDirectories(f.getParent());
    Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);   // copies up to the end of the current entry
  }
}
