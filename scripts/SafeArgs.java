// Writes the Navigation Safe Args classes (…Directions, …Args, Kotlin) of one navigation graph,
// through androidx.navigation:navigation-safe-args-generator. Run by prepare.sh:
//   java -cp <generator class path> scripts/SafeArgs.java <package> <nav_graph.xml> <output dir>
import androidx.navigation.safe.args.generator.ErrorMessage;
import androidx.navigation.safe.args.generator.GeneratorOutput;
import androidx.navigation.safe.args.generator.NavSafeArgsGeneratorKt;
import java.io.File;

public class SafeArgs {
    public static void main(String[] a) {
        GeneratorOutput out = NavSafeArgsGeneratorKt.SafeArgsGenerator(
                a[0], a[0], new File(a[1]), new File(a[2]), true, true).generate();
        for (ErrorMessage e : out.getErrors()) System.err.println(e);
        if (!out.getErrors().isEmpty()) System.exit(1);
        System.out.println("Safe Args: " + out.getFileNames());
    }
}
