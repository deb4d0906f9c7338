package com.dradeza.desktop;

import com.dradeza.AircraftVSRockets;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start. The optional first argument is the plane id: 0 plane, 1 heli, 2 jet, 3 z-plane.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Aircraft VS Rockets");
		config.setWindowedMode(AircraftVSRockets.WIDTH, AircraftVSRockets.HEIGHT);
		config.setResizable(false);

		Integer planeId = args.length > 0 ? Integer.valueOf(args[0]) : null;
		new Lwjgl3Application(new AircraftVSRockets(new DesktopServices(), planeId), config);
	}
}
