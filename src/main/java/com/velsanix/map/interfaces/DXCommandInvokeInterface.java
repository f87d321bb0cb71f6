package com.velsanix.map.interfaces;

import java.util.ArrayList;

/**
 * Takes the commands of the map pages: the command name first, then its arguments.
 */
public interface DXCommandInvokeInterface {
	void OnReceiveCommand(ArrayList<String> cmd);
}
