// ViewBinding generator (the subset of AGP's view binding that apps use), run as a JDK single-file program:
//   java tools/GenViewBinding.java <app package> <res dir> <out dir> [<sources dir>]
// A layout whose binding class the sources already hold (by simple name, in any package) gets none generated beside it.
// For res/layout*/NAME.xml it writes <pkg>.databinding.<Name>Binding implementing androidx.viewbinding.ViewBinding:
// inflate(LayoutInflater[, ViewGroup, boolean]) (merge layouts: inflate(LayoutInflater, ViewGroup)), bind(View), getRoot(),
// one public final field per android:id (camelCase), <include> with an id -> field of the included layout's binding.
// Ids present in only some configurations (layout-land, ...) become @Nullable fields, differing types become View.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

public class GenViewBinding {
  static final String ANDROID = "http://schemas.android.com/apk/res/android";
  static final String TOOLS = "http://schemas.android.com/tools";
  static final Map<String, String> heldPkg = new HashMap<>();
  record Field(String id, String type, String include, boolean optional) {}
  record Layout(String name, String rootType, boolean merge, LinkedHashMap<String, Field> fields, String rootId) {}

  public static void main(String[] a) throws Exception {
    String pkg = a[0]; Path res = Path.of(a[1]), out = Path.of(a[2]);
    Map<String, List<Layout>> byName = new TreeMap<>();
    try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res, "layout*")) {
      for (Path dir : dirs)
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.xml")) {
          for (Path f : files) { Layout l = parse(f); if (l != null) byName.computeIfAbsent(l.name, k -> new ArrayList<>()).add(l); }
        }
    }
    Set<String> held = new HashSet<>();
    if (a.length > 3) try (var files = Files.walk(Path.of(a[3]))) {
      files.filter(p -> p.getFileName().toString().matches(".*Binding\\.(java|kt)"))
          .forEach(p -> { String n = p.getFileName().toString(); n = n.substring(0, n.lastIndexOf('.')); held.add(n); heldPkg.put(n, pkgOf(p)); });
    }
    Set<String> merges = new HashSet<>();
    byName.forEach((n, ls) -> { if (ls.get(0).merge) merges.add(n); });
    byName.keySet().removeIf(n -> held.contains(cls(n)));
    Path dir = out.resolve(pkg.replace('.', '/') + "/databinding");
    Files.createDirectories(dir);
    for (var e : byName.entrySet()) {
      Layout l = combine(e.getValue());
      Files.writeString(dir.resolve(cls(l.name) + ".java"), render(pkg, l, merges));
    }
    System.out.println("view binding: " + byName.size() + " classes in " + dir);
  }

  static Layout parse(Path f) throws Exception {
    var dbf = DocumentBuilderFactory.newInstance(); dbf.setNamespaceAware(true);
    Element root = dbf.newDocumentBuilder().parse(f.toFile()).getDocumentElement();
    if (root.getTagName().equals("layout") || "true".equals(root.getAttributeNS(TOOLS, "viewBindingIgnore"))) return null;
    String name = f.getFileName().toString().replaceFirst("\\.xml$", "");
    boolean merge = root.getTagName().equals("merge");
    var fields = new LinkedHashMap<String, Field>();
    walk(root, fields);
    return new Layout(name, merge ? "android.view.View" : viewType(root), merge, fields, merge ? null : id(root));
  }

  static void walk(Element e, Map<String, Field> fields) {
    String tag = e.getTagName(), id = id(e);
    if (id != null && !tag.equals("fragment") && !tag.equals("merge"))
      fields.putIfAbsent(id, tag.equals("include")
          ? new Field(id, null, e.getAttribute("layout").replace("@layout/", ""), false)
          : new Field(id, viewType(e), null, false));
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
      if (c instanceof Element ce && !tag.equals("include")) walk(ce, fields);
  }

  static String id(Element e) {
    String v = e.getAttributeNS(ANDROID, "id");
    return v.startsWith("@+id/") || v.startsWith("@id/") ? v.substring(v.indexOf('/') + 1) : null;
  }

  static String viewType(Element e) {
    String t = e.getTagName().equals("view") ? e.getAttribute("class") : e.getTagName();
    if (t.contains(".")) return t.replace('$', '.');
    return switch (t) {
      case "View", "ViewStub", "SurfaceView", "TextureView", "ViewGroup" -> "android.view." + t;
      case "WebView" -> "android.webkit.WebView";
      default -> "android.widget." + t;
    };
  }

  static Layout combine(List<Layout> ls) {   // several configurations of one layout
    Layout first = ls.get(0);
    var fields = new LinkedHashMap<String, Field>();
    for (Layout l : ls) for (Field f : l.fields.values()) {
      Field old = fields.get(f.id);
      boolean everywhere = ls.stream().allMatch(o -> o.fields.containsKey(f.id));
      String type = old == null || Objects.equals(old.type, f.type) ? f.type : "android.view.View";
      fields.put(f.id, new Field(f.id, type, f.include, !everywhere));
    }
    String rootType = ls.stream().allMatch(l -> l.rootType.equals(first.rootType)) ? first.rootType : "android.view.View";
    return new Layout(first.name, rootType, first.merge, fields, first.rootId);
  }

  static String cls(String layout) { return camel(layout, true) + "Binding"; }
  static String camel(String s, boolean upper) {
    StringBuilder b = new StringBuilder();
    for (String p : s.split("[_.]")) if (!p.isEmpty())
      b.append(b.length() == 0 && !upper ? p.substring(0, 1).toLowerCase() : p.substring(0, 1).toUpperCase()).append(p.substring(1));
    return b.toString();
  }

  static String render(String pkg, Layout l, Set<String> merges) {
    String c = cls(l.name), rt = l.rootType;
    StringBuilder s = new StringBuilder();
    s.append("// Generated by tools/GenViewBinding.java from layout/").append(l.name).append(".xml. Do not edit.\n")
     .append("package ").append(pkg).append(".databinding;\n\n")
     .append("import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n")
     .append("import androidx.annotation.NonNull;\nimport androidx.annotation.Nullable;\n")
     .append("import androidx.viewbinding.ViewBinding;\nimport androidx.viewbinding.ViewBindings;\n")
     .append("import ").append(pkg).append(".R;\n\n")
     .append("public final class ").append(c).append(" implements ViewBinding {\n")
     .append("  @NonNull private final ").append(rt).append(" rootView;\n");
    for (Field f : l.fields.values())
      s.append("  ").append(f.optional ? "@Nullable" : "@NonNull").append(" public final ").append(type(f)).append(' ').append(camel(f.id, false)).append(";\n");
    // constructor
    s.append("\n  private ").append(c).append("(@NonNull ").append(rt).append(" rootView");
    for (Field f : l.fields.values()) s.append(", ").append(type(f)).append(' ').append(camel(f.id, false));
    s.append(") {\n    this.rootView = rootView;\n");
    for (Field f : l.fields.values()) s.append("    this.").append(camel(f.id, false)).append(" = ").append(camel(f.id, false)).append(";\n");
    s.append("  }\n\n  @Override @NonNull public ").append(rt).append(" getRoot() { return rootView; }\n\n");
    if (l.merge) {
      s.append("  @NonNull public static ").append(c).append(" inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {\n")
       .append("    if (parent == null) throw new NullPointerException(\"parent\");\n")
       .append("    inflater.inflate(R.layout.").append(l.name).append(", parent);\n    return bind(parent);\n  }\n\n");
    } else {
      s.append("  @NonNull public static ").append(c).append(" inflate(@NonNull LayoutInflater inflater) {\n    return inflate(inflater, null, false);\n  }\n\n")
       .append("  @NonNull public static ").append(c).append(" inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {\n")
       .append("    View root = inflater.inflate(R.layout.").append(l.name).append(", parent, false);\n")
       .append("    if (attachToParent) parent.addView(root);\n    return bind(root);\n  }\n\n");
    }
    s.append("  @NonNull public static ").append(c).append(" bind(@NonNull View rootView) {\n    int id;\n    missingId: if (true) {\n");
    for (Field f : l.fields.values()) {
      String v = camel(f.id, false), t = type(f);
      s.append("      id = R.id.").append(f.id).append(";\n");
      if (f.include != null) {
        String ic = ref(f.include);
        if (merges.contains(f.include)) s.append("      ").append(t).append(' ').append(v).append(" = ").append(ic).append(".bind(rootView);\n");
        else s.append("      View ").append(v).append("View = ViewBindings.findChildViewById(rootView, id);\n")
              .append(f.optional ? "" : "      if (" + v + "View == null) break missingId;\n")
              .append("      ").append(t).append(' ').append(v).append(" = ").append(v).append("View == null ? null : ").append(ic).append(".bind(").append(v).append("View);\n");
      } else if (f.id.equals(l.rootId)) {
        s.append("      ").append(t).append(' ').append(v).append(" = (").append(t).append(") rootView;\n");
      } else {
        s.append("      ").append(t).append(' ').append(v).append(" = ViewBindings.findChildViewById(rootView, id);\n");
        if (!f.optional) s.append("      if (").append(v).append(" == null) break missingId;\n");
      }
    }
    s.append("      return new ").append(c).append("((").append(rt).append(") rootView");
    for (Field f : l.fields.values()) s.append(", ").append(camel(f.id, false));
    s.append(");\n    }\n    String missingId = rootView.getResources().getResourceName(id);\n")
     .append("    throw new NullPointerException(\"Missing required view with ID: \".concat(missingId));\n  }\n}\n");
    return s.toString();
  }
  static String type(Field f) { return f.include != null ? ref(f.include) : f.type; }
  private static String ref(String layout) {
    String c = cls(layout), p = heldPkg.get(c);
    return p == null || p.isEmpty() ? c : p + "." + c;
  }
  private static String pkgOf(Path p) {
    try (var lines = Files.lines(p)) {
      return lines.map(String::trim).filter(t -> t.startsWith("package ")).findFirst()
          .map(t -> t.substring(8).replace(";", "").trim()).orElse("");
    } catch (IOException | UncheckedIOException e) { return ""; }
  }
}
