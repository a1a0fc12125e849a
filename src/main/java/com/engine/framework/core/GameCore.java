package com.engine.framework.core;

import com.engine.core.app.Engine;
import com.engine.core.app.TextRenderer;

/**
 * The engine's shared services.
 */
public final class GameCore {

	/** Turns GameUtils.log output on. */
	public static boolean debug;

	/** The images the game ships, registered from its manifest. */
	public static final ImageRegistry images = new ImageRegistry();

	/** The engine's own record store. */
	public static final EngineStore store = new EngineStore();

	/** Text helpers; the same object that Engine.text draws with. */
	public static final TextRenderer text = Engine.text;
}
