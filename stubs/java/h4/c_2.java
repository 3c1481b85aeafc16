// Stand-in for MaterialAboutLibrary's MaterialAboutItemOnClickAction (not served), under the machine-made
// name the recovered settings code uses: a = onClick.
package h4;

public interface c_2 {
    void a();
}
