/*
 * Sells permission ranks for in-game money as a Bukkit plugin. On enable it reads the config file,
 * fills in default rank names, prices, message prefix and language, then looks up a Vault economy
 * provider into the eco field. onCommand lists the three configured ranks with their prices, or
 * for "buy <name>" checks the player's balance, adds the matching PermissionsEx group and
 * withdraws the price. Every name, price and message prefix is read from the config on each
 * command.
 */
package de.obretix.pexshop;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class pexshop extends JavaPlugin {

	@Override
	public void onEnable() {
		super.onEnable();
		loadconf();
		// The boolean result is ignored; eco simply stays null when Vault or its economy provider
		// is missing, and onCommand checks for that before any purchase.
		this.setupEconomy();
		System.out.println("PexShop-System geladen!");
	}

	private void loadconf() {
		// Reads the file from disk first, so values a server owner already set are kept when the
		// defaults are merged in below.
		reloadConfig();
		getConfig().options().header("Plugin Codet by ExampleDev - shop.example");
		getConfig().addDefault("prefix", "§8[§4§lShop§8]");
		getConfig().addDefault("rang1", "Premium");
		getConfig().addDefault("rang2", "VIP");
		getConfig().addDefault("rang3", "Ultra");
		// prices must be numbers, getDouble() yields 0 for string values
		getConfig().addDefault("preisrang1", 10000.00);
		getConfig().addDefault("preisrang2", 20000.00);
		getConfig().addDefault("preisrang3", 30000.00);
		getConfig().addDefault("lang", "ENG");
		// copyDefaults only adds keys that are missing, so saveConfig writes the defaults into a
		// fresh file without overwriting edited entries.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

    Economy eco = null;

    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        eco = rsp.getProvider();
        return eco != null;
    }
 
    PermissionsEx pex = null;
    
    /**
     * Returns false when no plugin named PermissionsEx is loaded, otherwise whether the pex field
     * has been set.
     */
    private boolean setuppex() {
    	if (getServer().getPluginManager().getPlugin("PermissionsEx") == null) {
            return false;
        }
       return pex != null;
    }

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		  // Console and command-block senders are turned away here, so every later branch can
		  // message p as a player.
		  Player p = null;
		  if (sender instanceof Player) p = (Player) sender;
		  else {
			  sender.sendMessage(getConfig().getString("prefix") + " §cPlayers only!");
			  return true;
		  }
		if(command.getName().equalsIgnoreCase("rang") || command.getName().equalsIgnoreCase("rank")) {
			if(eco == null) {
				p.sendMessage(getConfig().getString("prefix") + " §cVault ist nicht Installiert!");
				return true;
			}
			// Because && binds tighter than ||, this matches no arguments or exactly "buy", and
			// both show the rank list; so args[1] below is only reached with at least two
			// arguments.
			if(args.length == 0 || args.length == 1 && args[0].equalsIgnoreCase("buy")) {
				p.sendMessage(getConfig().getString("prefix") + " §7---------------------§eShop§7---------------------");
				// Only "DE", in any case, selects German; every other lang value gives English
				// text.
				if(getConfig().getString("lang").equalsIgnoreCase("DE")) {
					p.sendMessage(getConfig().getString("prefix") + " §7Du kannst folgende Ränge für Ingame-Geld kaufen:");
				}else{
					p.sendMessage(getConfig().getString("prefix") + " §7You can buy following Ranks:");
				}
				// Prices are shown through getString, so the default 10000.00 appears as
				// "10000.0$".
				p.sendMessage(getConfig().getString("prefix") + " §7-§e" + getConfig().getString("rang1") + " §7- " + getConfig().getString("preisrang1") + "$");
				p.sendMessage(getConfig().getString("prefix") + " §7-§e" + getConfig().getString("rang2") + " §7- " + getConfig().getString("preisrang2") + "$");
				p.sendMessage(getConfig().getString("prefix") + " §7-§e" + getConfig().getString("rang3") + " §7- " + getConfig().getString("preisrang3") + "$");
				if(getConfig().getString("lang").equalsIgnoreCase("DE")) {
					p.sendMessage(getConfig().getString("prefix") + " §7Gebe /Rang buy [Rangname] ein um den Rang zu erwerben");
				}else{
					p.sendMessage(getConfig().getString("prefix") + " §7Type /rang buy [Rank name] for buying the rank!");
				}
				p.sendMessage(getConfig().getString("prefix") + " §7---------------------§eShop§7---------------------");
			}else{
				if(args[0].equalsIgnoreCase("buy")) {
					// Rank names are matched case-insensitively and checked in order rang1, rang2,
					// rang3, so if two ranks share a name the first one wins.
					if(args[1].equalsIgnoreCase(getConfig().getString("rang1"))) {
						// The balance may equal the price: with 10000 in the account rang1 at
						// 10000 is bought and the balance drops to 0, while 9999.99 is refused.
						if(eco.getBalance(p) >= getConfig().getDouble("preisrang1")) {
							// The group is added before the price is withdrawn, and the
							// withdrawal's result is not checked.
							PermissionsEx.getUser(p).addGroup(getConfig().getString("rang1"));
							eco.withdrawPlayer(p, getConfig().getDouble("preisrang1"));
							if(getConfig().getString("lang").equalsIgnoreCase("DE")) {
								p.sendMessage(getConfig().getString("prefix") + " §aRang Freigeschaltet!");
							}else{
								p.sendMessage(getConfig().getString("prefix") + " §aRank unlocked!");
							}
						}else{
							if(getConfig().getString("lang").equalsIgnoreCase("DE")) {
								p.sendMessage(getConfig().getString("prefix") + " §cNicht genügend Geld!");
							}else{
								p.sendMessage(getConfig().getString("prefix") + " §cNot enought money!");
							}
						}
					}else{
						if(args[1].equalsIgnoreCase(getConfig().getString("rang2"))) {
							if(eco.getBalance(p) >= getConfig().getDouble("preisrang2")) {
								PermissionsEx.getUser(p).addGroup(getConfig().getString("rang2"));
								eco.withdrawPlayer(p, getConfig().getDouble("preisrang2"));
								if(getConfig().getString("lang").equalsIgnoreCase("DE")) {
									p.sendMessage(getConfig().getString("prefix") + " §aRang Freigeschaltet!");
								}else{
									p.sendMessage(getConfig().getString("prefix") + " §aRank unlocked!");
								}
							}else{
								if(getConfig().getString("lang").equalsIgnoreCase("DE")) {
									p.sendMessage(getConfig().getString("prefix") + " §cNicht genügend Geld!");
								}else{
									p.sendMessage(getConfig().getString("prefix") + " §cNot enought money!");
								}
							}
						}else{
							if(args[1].equalsIgnoreCase(getConfig().getString("rang3"))) {
								if(eco.getBalance(p) >= getConfig().getDouble("preisrang3")) {
									PermissionsEx.getUser(p).addGroup(getConfig().getString("rang3"));
									eco.withdrawPlayer(p, getConfig().getDouble("preisrang3"));
									if(getConfig().getString("lang").equalsIgnoreCase("DE")) {
										p.sendMessage(getConfig().getString("prefix") + " §aRang Freigeschaltet!");
									}else{
										p.sendMessage(getConfig().getString("prefix") + " §aRank unlocked!");
									}
								}else{
									if(getConfig().getString("lang").equalsIgnoreCase("DE")) {
										p.sendMessage(getConfig().getString("prefix") + " §cNicht genügend Geld!");
									}else{
										p.sendMessage(getConfig().getString("prefix") + " §cNot enought money!");
									}	
								}
							}else{
								// Reached when the second argument matches none of the three
								// configured rank names.
								if(getConfig().getString("lang").equalsIgnoreCase("DE")) {
									p.sendMessage(getConfig().getString("prefix") + " §cDieser Rank ist nicht verfügbar. /rang");
								}else{
									p.sendMessage(getConfig().getString("prefix") + " §cThis rank is not available. /rang");
								}	
							}
						}
					}
				}
			}
		}else{
			// Rangshop only prints a notice, with one extra line for a single player identified by
			// UUID.
			if(command.getName().equalsIgnoreCase("Rangshop")) {
				p.sendMessage(getConfig().getString("prefix") + " §7Plugin Rangshop by ExampleDev activated");
			if(p.getUniqueId().toString().equals("00000000-0000-0000-0000-000000000001")) {
					p.sendMessage(getConfig().getString("prefix") + " §7Hallo Max! Dieser Server nutzt dein Plugin!");
				}
				return true;
			}else{
				// Any other command name routed to this plugin ends with no output; returning true
				// keeps Bukkit from printing the command's usage text.
				return true;
			}
		}
		return true;
	} 
	
}
