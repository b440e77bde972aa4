/*
 * Names the platform this build targets: getCurrentTarget always returns the fixed string "forge".
 */
package architectury_inject_reshapes_common_9f754f898da44d5ca1d6731e112d3491_d2738a5e1ae3dca66368e8416856a24b5d38246fa569da8518531414a3dc0c33reshapescommon1021201devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }
}
