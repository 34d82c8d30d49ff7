/*
 * Handles the /pass command by choosing a branch first by who sent it, then by the number of
 * arguments, then by the first argument. Console senders get levelup, profile lookup, setlevel and
 * givexp with no permission checks. Players need a pass.* permission for each subcommand, and they
 * also get the inventory view, giveitem, create and setxp. Every branch reads and writes the same
 * two UUID-keyed maps passed in at construction. Per-level thresholds and rewards come from the
 * plugin config, in the section that plugin.getDirectory names, and BattlePass and Experience
 * build the inventories and items that are handed out.
 */
package me.ValbeDor.CustomLevel;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Every handled path returns true, so the server prints the registered usage text only when the
 * label is not "pass".
 */
public class OpenLevel implements CommandExecutor{


	/**
	 * Supplies the config, the chat prefix pluginName and the getDirectory lookup that maps a
	 * level to its config section.
	 */
	private CustomLevel plugin;


	/**
	 * Levels are stored as Double, but every message and every config lookup truncates them to
	 * int, so the fraction is never shown.
	 */
	public Map<UUID, Double> level;
	/**
	 * Experience is counted toward the next level and goes down by each threshold that is passed,
	 * so it is not a lifetime total.
	 */
	public Map<UUID, Integer> experience;

	/**
	 * The two map references are stored as given, so every change made here is seen by any other
	 * holder of those same maps.
	 */
	public OpenLevel(Map<UUID, Double> level, CustomLevel plugin,Map<UUID, Integer> experience ) {

		this.level = level;
		this.plugin = plugin;
		this.experience = experience;

	}





	//Executor for the /pass subcommands


	public boolean onCommand(final CommandSender sender, Command cmd, String label, final String[] args) {

		// The label is the alias that was typed, so this branch runs only when the command was
		// entered as "pass".
		if (label.equalsIgnoreCase("pass")){

			// Non-player senders, such as the console, reach this branch and no permission is
			// checked anywhere in it.
			if (!(sender instanceof Player)){




				// With no arguments the console gets no reply, because the inventory view below
				// needs a Player.
				if (args.length ==0){
					return true;
				}

				else if (args.length == 2){
					if(args[0].equalsIgnoreCase("levelup")){
						if (Bukkit.getServer().getPlayer(args[1]) != null) {
							// The name is resolved through getPlayer on every use, and the result
							// is keyed by UUID, so the map entry follows the player and not the
							// name.
							double currentLevel = level.get(Bukkit.getServer().getPlayer(args[1]).getUniqueId());
							// The level is truncated before one is added, so a stored 3.0 becomes
							// 4.0. This branch leaves experience as it is and does not check
							// PassMaxLevel.
							Double newLevel = ((int)currentLevel + 1) * 1.0;
							level.put(Bukkit.getServer().getPlayer(args[1]).getUniqueId(),newLevel);
							sender.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"You have increased " + ChatColor.GOLD+ args[1] +"'s "+ ChatColor.YELLOW + "level!");
							sender.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +args[1] +"'s "+ ChatColor.YELLOW + "new level: " +ChatColor.RED +"[" + (int)newLevel.doubleValue() + "]");


							return true;
						}else{
							sender.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Player "+ ChatColor.GOLD+ args[1] +ChatColor.DARK_RED + " has not joined the server!");


							return true;
						}
					}else{
						sender.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Usage: /pass levelup [Username]");

						return true;
					}


				}



				else if (args.length == 1){
					// Any single argument is treated as a player name, so "/pass levelup" with no
					// name is looked up as a player called "levelup".
					if (Bukkit.getServer().getPlayer(args[0]) != null) {
						sender.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +args[0] +"'s"+ ChatColor.YELLOW+ " Pass Profile:");
						sender.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Current Level: "+ ChatColor.RED + (int)level.get(Bukkit.getServer().getPlayer(args[0]).getUniqueId()).doubleValue());
						sender.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Current Experience: "+ ChatColor.RED + experience.get(Bukkit.getServer().getPlayer(args[0]).getUniqueId()));
						return true;
					}else{
						sender.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Player "+ args[0] +" has not joined the server!");
						return true;
					}
				}




				else if(args.length == 3){
					// The range is 0 to PassMaxLevel inclusive: with a maximum of 50, a value of
					// 50 is stored and 51 is refused. Held experience is not changed.
					if(args[0].equalsIgnoreCase("setlevel")){
						if (Bukkit.getServer().getPlayer(args[1]) != null) {
							int value;
							try{
								value = Integer.parseInt(args[2]);
							}catch(NumberFormatException e){sender.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW + "Cannot set level to ["+args[2]+"]");return true;}
							if(value <= plugin.getConfig().getInt("PassMaxLevel") && value >= 0){
								level.put(Bukkit.getServer().getPlayer(args[1]).getUniqueId(),(double) value);
								sender.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +args[1] +"'s level has been set to [" + ChatColor.DARK_RED + value + ChatColor.YELLOW+"]");
							}else{sender.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Player cannot be below level [0] or above max level!");return true;}

							return true;
						}else{

							sender.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +args[1] +" could not be found on the server!");
							return true;
						}
					}


					else if(args[0].equalsIgnoreCase("givexp")){
						if (Bukkit.getServer().getPlayer(args[1]) != null) {
							int value;
							try{
								value = Integer.parseInt(args[2]);
							}catch(NumberFormatException e){
								sender.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Cannot give experience of amount ["+args[2]+"]");
								return true;
							}
							// Zero passes this check and is counted as a grant of no experience.
							if(value < 0){sender.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Cannot give negative experience!");
							return true;
							}
							int currentXP = experience.get(Bukkit.getPlayer(args[1]).getUniqueId());
							double currentLevel = level.get(Bukkit.getPlayer(args[1]).getUniqueId());


							// At or above the maximum level the grant is dropped without a
							// message, and experience stays as it was.
							if ((currentLevel < plugin.getConfig().getInt("PassMaxLevel"))  ){

								// The threshold comes from the config section of the next level,
								// read again in the loop for each level gained.
								int maxXP =  plugin.getConfig().getConfigurationSection(plugin.getDirectory(currentLevel+1.0, (int)currentLevel+1)).getInt("ExperienceToReachLevel");
								currentXP += value;
								sender.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +args[1] +" has been given " + ChatColor.RED +"["+ value+"]" + ChatColor.YELLOW+" experience");
								// The total is stored before any level-up, so the map already
								// holds the sum if the loop below never runs.
								experience.put(Bukkit.getPlayer(args[1]).getUniqueId(), currentXP);

								// One grant can carry several levels here. Each pass subtracts the
								// requirement of the level reached: with 100 each, 50 held and 260
								// given, the total of 310 gives three level-ups and leaves 10.
								while(currentXP >= maxXP && currentLevel < plugin.getConfig().getInt("PassMaxLevel")){
									currentLevel += 1.0;
									level.put(Bukkit.getPlayer(args[1]).getUniqueId(),currentLevel);
									Bukkit.getPlayer(args[1]).sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"You have leveled up to Level " + ChatColor.RED +"["+ (int)currentLevel + "]" );
									// The requirement just met is subtracted, then the next one is
									// read in, so each pass of the loop compares against the level
									// that follows.
									currentXP -= maxXP;
									experience.put(Bukkit.getPlayer(args[1]).getUniqueId(), currentXP);
									maxXP =  plugin.getConfig().getConfigurationSection(plugin.getDirectory(currentLevel+1.0, (int)currentLevel+1)).getInt("ExperienceToReachLevel");
									// Rewards are read from the section of the level just reached,
									// not the next one.
									if(plugin.getConfig().getConfigurationSection(plugin.getDirectory(currentLevel, (int)currentLevel)).getBoolean("giveitemonlevelup")){
										Player player = Bukkit.getPlayer(args[1]);
										BattlePass pass = new BattlePass (player,plugin);
										// firstEmpty returns -1 when no slot is free, and then the
										// item is dropped at the player's location rather than
										// added.
										if(player.getInventory().firstEmpty() ==-1){
											Location loc = player.getLocation();

											player.getWorld().dropItemNaturally(loc, pass.getItem(plugin.getDirectory(currentLevel, (int)currentLevel)));

										}else{
											player.getInventory().addItem(pass.getItem(plugin.getDirectory(currentLevel, (int)currentLevel)));
										}

									}

									// The word none, in any case, turns off the command. Otherwise
									// {player} is replaced with the display name, colour codes are
									// stripped, and the line runs as the console.
									if(!plugin.getConfig().getConfigurationSection(plugin.getDirectory(currentLevel, (int)currentLevel)).getString("commandonlevelup").equalsIgnoreCase("none")){
										String command = plugin.getConfig().getConfigurationSection(plugin.getDirectory(currentLevel, (int)currentLevel)).getString("commandonlevelup");
										command = command.replace("{player}", Bukkit.getPlayer(args[1]).getDisplayName());
										command = ChatColor.stripColor(command);
										Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
									}
								}



							}
							return true;
						}else{
							sender.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +args[1] +" could not be found on the server!");
							return true;
						}


					}






					// Reached when three arguments start with an unknown subcommand.
					sender.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Usage:\n"+ ChatColor.RED+ "/pass setlevel [Username]"+ ChatColor.YELLOW+ " sets level of user");

					return true;

				}

				// Four or more arguments from the console end here with no reply.
				return true;
			}

			Player player = (Player) sender;


			// The inventory is built from the shared maps at the moment the command runs, so it
			// shows a snapshot of level and experience.
			if (args.length ==0){
				if(player.hasPermission("pass.pass")){
					BattlePass pass = new BattlePass (player,plugin);
					Inventory inv = pass.getPass(level,experience);
					player.openInventory(inv);
					return true;
				}else{
					player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"You don't have permission!");

					return true;
				}
			}

			else if (args.length == 2){
				// A two-argument command whose first word is not levelup gets only the levelup
				// usage line.
				if(args[0].equalsIgnoreCase("levelup")){
					if(player.hasPermission("pass.levelup")){
						if (Bukkit.getServer().getPlayer(args[1]) != null) {
							double currentLevel = level.get(Bukkit.getServer().getPlayer(args[1]).getUniqueId());
							// This works the same as the console levelup: truncate, add one, and
							// store it as a double.
							Double newLevel = ((int)currentLevel + 1) * 1.0;
							level.put(Bukkit.getServer().getPlayer(args[1]).getUniqueId(),newLevel);
							player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"You have increased " + ChatColor.GOLD+ args[1] +"'s "+ ChatColor.YELLOW + "level!");
							player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +args[1] +"'s "+ ChatColor.YELLOW + "new level: " +ChatColor.RED +"[" + (int)newLevel.doubleValue() + "]");


							return true;
						}else{
							player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Player "+ ChatColor.GOLD+ args[1] +ChatColor.DARK_RED + " has not joined the server!");


							return true;
						}
					}else{
						player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"You don't have permission!");
						return true;
					}
				}else{
					player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Usage: /pass levelup [Username]");

					return true;
				}


			}



			else if (args.length == 1){
				// pass.check lets a player see any online player's profile, including their own.
				if(player.hasPermission("pass.check")){
					if (Bukkit.getServer().getPlayer(args[0]) != null) {
						player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +args[0] +"'s"+ ChatColor.YELLOW+ " Pass Profile:");
						player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Current Level: "+ ChatColor.RED + (int)level.get(Bukkit.getServer().getPlayer(args[0]).getUniqueId()).doubleValue());
						player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Current Experience: "+ ChatColor.RED + experience.get(Bukkit.getServer().getPlayer(args[0]).getUniqueId()));
						return true;
					}else{
						player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Player "+ ChatColor.GOLD+ args[0] +ChatColor.DARK_RED + " has not joined the server!");
						return true;
					}
				}else{
					player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"You don't have permission!");

					return true;
				}
			}


			else if(args.length == 3){
				if(args[0].equalsIgnoreCase("setlevel")){
					if(player.hasPermission("pass.setlevel")){
						if (Bukkit.getServer().getPlayer(args[1]) != null) {
							int value;
							try{
								value = Integer.parseInt(args[2]);
							}catch(NumberFormatException e){player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Cannot set level to ["+args[2]+"]");return true;}
							// The bounds are the same inclusive 0 to PassMaxLevel as the console
							// setlevel, and this branch needs pass.setlevel.
							if(value <= plugin.getConfig().getInt("PassMaxLevel") && value >= 0){
								level.put(Bukkit.getServer().getPlayer(args[1]).getUniqueId(),(double) value);
								player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +args[1] +"'s level has been set to [" + value +"]");
							}else{player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Player cannot be below level [0] or above max level!");return true;}

							return true;
						}else{

							player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +args[1] +" could not be found on the server!");
							return true;
						}
					}else{
						player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"You don't have permission!");

						return true;
					}
				}
				//Give item command
				else if(args[0].equalsIgnoreCase("giveitem")){
					if(player.hasPermission("pass.giveitem")){
						if(Bukkit.getServer().getPlayer(args[1]) != null){
							String directory;
							int value;
							try{
								value = Integer.parseInt(args[2]);

							}catch(NumberFormatException e){
								player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Cannot give item at level "+ ChatColor.YELLOW +args[2]);
								return true;
							}
							// The parsed number is passed as both arguments to getDirectory, the
							// same shape used elsewhere with a double and an int level. It is not
							// checked against PassMaxLevel.
							directory = plugin.getDirectory(value, value);
							// BattlePass is built for the sender, while the item goes to the
							// target player p.
							BattlePass pass = new BattlePass(player, plugin);
							Player p = Bukkit.getServer().getPlayer(args[1]);
							if (p.getInventory().firstEmpty() ==-1){
								Location loc = p.getLocation();
								p.getWorld().dropItemNaturally(loc, pass.getItem(directory));
							}else{p.getInventory().addItem(pass.getItem(directory));}

							return true;

						}else{player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Player "+ args[1] + " could not be found!");
						return true;
						}
					}else{player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"You don't have permission!");
					return true;
					}

				}
				else if(args[0].equalsIgnoreCase("create")){
					if(player.hasPermission("pass.create")){
						Experience createToken = new Experience(plugin);
						// An empty hand ends the command with no message.
						if (player.getItemInHand().getType() == Material.AIR){

							return true;

						}
						// The held stack becomes the base of the token, so its type and amount
						// carry over into createExperienceToken.
						ItemStack token = player.getItemInHand();
						int value;
						try{
							// The second argument is the experience amount, and the third is the
							// number of copies, which falls back to 1 when it is not a number.
							value = Integer.parseInt(args[1]);
						}catch(NumberFormatException e){
							player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +args[1] +" is not a valid number");
							return true;
						}
						int copies;
						try{
							copies = Integer.parseInt(args[2]);
						}catch(NumberFormatException e){
							copies = 1;}
						token = createToken.createExperienceToken(value, token);
						// The main hand is cleared after the token is built, so the held item is
						// used up whether or not the copies fit.
						player.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
						// Fullness is checked only once, before giving: with no free slot, every
						// copy is dropped.
						if(player.getInventory().firstEmpty() ==-1){
							// The same token stack is dropped once per copy.
							Location loc= player.getLocation();for(int n =0; n < copies; n++){
								player.getWorld().dropItemNaturally(loc, token);}
						}
						else {for(int n = 0; n < copies ; n++){
							// Copies that find no room are dropped at the player's feet.
							for(ItemStack left : player.getInventory().addItem(token).values()){
								// addItem returns the stacks it could not place, so only the
								// leftover part of each copy is dropped.
								player.getWorld().dropItemNaturally(player.getLocation(), left);}}}
						return true;
					}else{player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"You don't have permission!");
					return true;}

				}
				else if (args[0].equalsIgnoreCase("givexp")){

					if(player.hasPermission("pass.givexp")){
						if (Bukkit.getServer().getPlayer(args[1]) != null) {
							int value;
							try{
								value = Integer.parseInt(args[2]);
							}catch(NumberFormatException e){
								player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Cannot give experience of amount ["+args[2]+"]");
								return true;
							}
							if(value < 0){player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Cannot give negative experience!");
							return true;
							}
							int currentXP = experience.get(Bukkit.getPlayer(args[1]).getUniqueId());
							double currentLevel = level.get(Bukkit.getPlayer(args[1]).getUniqueId());


							// Unlike the console givexp, this branch levels up at most once per
							// grant. With a 100 threshold, 50 held and 260 given, the player gains
							// one level and keeps 210 experience.
							if ((currentLevel < plugin.getConfig().getInt("PassMaxLevel"))  ){

								int maxXP =  plugin.getConfig().getConfigurationSection(plugin.getDirectory(currentLevel+1.0, (int)currentLevel+1)).getInt("ExperienceToReachLevel");
								currentXP += value;
								player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +args[1] +" has been given " + ChatColor.RED +"["+ value+"]" + ChatColor.YELLOW+" experience");
								experience.put(Bukkit.getPlayer(args[1]).getUniqueId(), currentXP);

								// The level check repeats the outer condition, so the threshold
								// comparison alone decides whether this level-up happens.
								if((currentXP >= maxXP) && (currentLevel < plugin.getConfig().getInt("PassMaxLevel"))){
									currentLevel += 1.0;
									level.put(Bukkit.getPlayer(args[1]).getUniqueId(),currentLevel);
									Bukkit.getPlayer(args[1]).sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"You have leveled up to Level " + ChatColor.RED +"["+ (int)currentLevel + "]" );
									currentXP -= maxXP;
									experience.put(Bukkit.getPlayer(args[1]).getUniqueId(), currentXP);
									// The item and command rewards come from the newly reached
									// level's section, as in the console loop.
									if(plugin.getConfig().getConfigurationSection(plugin.getDirectory(currentLevel, (int)currentLevel)).getBoolean("giveitemonlevelup")){
										Player p = Bukkit.getPlayer(args[1]);
										BattlePass pass = new BattlePass (p,plugin);
										if(p.getInventory().firstEmpty() ==-1){
											Location loc = p.getLocation();

											p.getWorld().dropItemNaturally(loc, pass.getItem(plugin.getDirectory(currentLevel, (int)currentLevel)));

										}else{
											p.getInventory().addItem(pass.getItem(plugin.getDirectory(currentLevel, (int)currentLevel)));
										}

									}

									if(!plugin.getConfig().getConfigurationSection(plugin.getDirectory(currentLevel, (int)currentLevel)).getString("commandonlevelup").equalsIgnoreCase("none")){
										String command = plugin.getConfig().getConfigurationSection(plugin.getDirectory(currentLevel, (int)currentLevel)).getString("commandonlevelup");
										command = command.replace("{player}", Bukkit.getPlayer(args[1]).getDisplayName());
										command = ChatColor.stripColor(command);
										Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
									}
								}
							}
						}
					}else{player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"You don't have permission!");
					return true;}

				}else if(args[0].equalsIgnoreCase("setxp")){
					if(player.hasPermission("pass.setxp")){
						if(Bukkit.getPlayer(args[1]) != null){
							int value;
							try{
								value = Integer.parseInt(args[2]);
							}catch(NumberFormatException e){
								player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +args[2] + " is not a valid integer!");
								return true;
							}
							Player p = Bukkit.getPlayer(args[1]);
							int maxXP;
							// Both values are unboxed from the maps, so the target needs entries
							// in both maps before setxp is used.
							double currentLevel = level.get(p.getUniqueId());
							int currentXP = experience.get(p.getUniqueId());

							// At the maximum level there is no next level, so the cap is the
							// current level's own requirement.
							if(currentLevel >= plugin.getConfig().getInt("PassMaxLevel")){
								maxXP = plugin.getConfig().getConfigurationSection(plugin.getDirectory(currentLevel, (int)currentLevel)).getInt("ExperienceToReachLevel");
							}else{
								// Below the maximum, the cap is the next level's requirement: with
								// level 4 and level 5 needing 120, values from 0 to 120 are
								// accepted.
								maxXP =  plugin.getConfig().getConfigurationSection(plugin.getDirectory(currentLevel+1.0, (int)currentLevel+1)).getInt("ExperienceToReachLevel");
							}

							// A value equal to the cap is stored but does not cause a level-up.
							// That happens only on a later givexp.
							if((value <= maxXP) && (value >= 0)){
								currentXP = value;
								experience.put(p.getUniqueId(), currentXP);
								player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Set experience of " + args[1] +" to " + value );

							}else{
								player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Cannot set experience greater than that which is needed to rank up. Use 'givexp' instead!");
							}

						}else{
							player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW + args[1] + " cannot be found on the server!");
						}

					}else{player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"You don't have permission!");
					return true;}
				}




				else{player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Usage:\n"+ ChatColor.RED+ "/pass setlevel [Username] [level]"+ ChatColor.YELLOW+ " sets level of user");
				player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"/pass giveitem [Username] [level]"+ ChatColor.YELLOW+ " gives item of specified level to user");
				player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Usage: /pass givexp [Username] [Amount]");
				player.sendMessage(ChatColor.GOLD + plugin.pluginName + " > " + ChatColor.YELLOW +"Usage: /pass create [Amount] to create token");


				return true;}

			}
			// Player commands with four or more arguments end here with no reply.
			return true;
		}
		// Returning false makes the server show the command's registered usage.
		return false;
	}}
