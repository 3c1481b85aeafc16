/*
 * Abstract camera component that passes both constructor arguments straight to CameraComponent and
 * shares one TagLogger tagged with this class's simple name.
 */
package app.ui2;

import com.otaliastudios.cameraview.i_2.a_2;

import logging.TagLogger;

public abstract class CameraBaseView extends CameraComponent {


    public static final TagLogger LOG = new TagLogger(CameraBaseView.class.getSimpleName());

    public CameraBaseView(a_2 options, Config config) {
        super(options, config);
    }
}
