// Stand-in for a CameraView internal (the camera is a device: no library runs it here); only the members
// the recovered app/camera/preview and app/ui2 copies call.
package app.camera.picture;

public class Picture {
}
