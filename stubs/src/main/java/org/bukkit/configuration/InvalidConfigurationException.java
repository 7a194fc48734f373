// Stand-in for the Bukkit API: thrown when a configuration file is not valid.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(String message) {
        super(message);
    }
}
