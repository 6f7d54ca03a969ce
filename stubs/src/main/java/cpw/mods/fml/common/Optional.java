// Stand-in for FML's Optional (1.7.10): names an interface that belongs to another mod. The real
// loader strips it when that mod is absent; the stand-in's Baubles API is always present.
package cpw.mods.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class Optional {

    private Optional() {}

    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.TYPE)
    public @interface Interface {

        String iface();

        String modid();

        boolean striprefs() default false;
    }
}
