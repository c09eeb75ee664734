import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Build step: android-all is Android's whole implementation, so it shows hidden methods that an
 * SDK's android.jar leaves out, and some of them clash with the app's own (MyApplication's
 * long getUserId(), say). This copies the named classes out of android-all without the named
 * methods, into a folder that javac reads before android-all; the build deletes the copies once
 * the app is compiled. Arguments: android-all.jar, the output folder, then class#method#descriptor.
 */
public class StripHidden {
    public static void main(String[] args) throws Exception {
        try (ZipFile jar = new ZipFile(args[0])) {
            for (int i = 2; i < args.length; i++) {
                String[] spec = args[i].split("#");
                ZipEntry entry = jar.getEntry(spec[0] + ".class");
                ClassReader reader;
                Path out = Path.of(args[1], spec[0] + ".class");
                try (InputStream in = Files.exists(out) ? Files.newInputStream(out) : jar.getInputStream(entry)) {
                    reader = new ClassReader(in);
                }
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
                    @Override
                    public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exceptions) {
                        return name.equals(spec[1]) && desc.equals(spec[2]) ? null : super.visitMethod(access, name, desc, sig, exceptions);
                    }
                }, 0);
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
