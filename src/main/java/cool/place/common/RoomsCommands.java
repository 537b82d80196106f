/*
 * Registers the owner-only /spreadrooms command, whose subcommands drive RoomsController through
 * its static state. Every branch checks RoomsController.begun first: start and stop switch it,
 * reset and reload are refused while it is true, and the debug queries need it true. Each handler
 * returns 1 on success and 0 after sending a failure message.
 */
package cool.place.common;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;

public class RoomsCommands {
    public static void register() {
        // register only adds a listener; the command tree below is built each time the callback
        // fires with a dispatcher.
        CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) ->
                dispatcher.register(Commands.literal("spreadrooms").requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_OWNER))
                        .then(Commands.literal("start").executes(context -> {
                            // A second start while spreading is refused; start would otherwise
                            // reissue the world border commands on a running spread.
                            if (RoomsController.begun) {
                                context.getSource().sendFailure(Component.literal("They have already begun."));
                                return 0;
                            }

                            // Only a player source starts the spread, because the player's position
                            // becomes the center.
                            if (context.getSource().getPlayer() == null) {
                                context.getSource().sendFailure(Component.literal("They spread only from a player."));
                                return 0;
                            }

                            context.getSource().sendSuccess(() -> Component.literal("They spread."), false);
                            // After stop, center and origin stay set, so a later start resumes
                            // from the same origin and only reapplies the world border; the
                            // player's position matters only on the first start or after a reset.
                            RoomsController.start(context.getSource().getServer(), context.getSource().getPlayer());

                            return  1;
                        }))
                .then(Commands.literal("stop").executes(context -> {
                    if (!RoomsController.begun) {
                        context.getSource().sendFailure(Component.literal("They have not begun."));
                        return 0;
                    }

                    context.getSource().sendSuccess(() -> Component.literal("They cease."), false);

                    // stop clears only the running flag and the spread timer; rooms, planes and
                    // the world border stay until reset.
                    RoomsController.stop();
                    return 1;
                }))
                .then(Commands.literal("reset").executes(context -> {
                    // reset is only allowed once stop has run, so the room lists are never cleared
                    // while a spread is running.
                    if (RoomsController.begun) {
                        context.getSource().sendFailure(Component.literal("Cannot reset while rooms are spreading."));
                        return 0;
                    }

                    context.getSource().sendSuccess(() -> Component.literal("All rooms removed, worldborder reset."), false);
                    RoomsController.reset(context.getSource().getServer());
                    return 1;
                }))
                .then(Commands.literal("reload").executes(context -> {
                    if (RoomsController.begun) {
                        context.getSource().sendFailure(Component.literal("Cannot reload config while rooms are spreading."));
                        return 0;
                    }

                    // Later RoomsConfig.get() calls see the reloaded values, but RoomsController
                    // copied timeToSpread, timeToSpreadVariation and timedSpread into static
                    // finals when its class was initialized, so those keep their old values.
                    RoomsConfig.reload();
                    context.getSource().sendSuccess(() -> Component.literal("Config reloaded."), false);
                    return 1;
                }))
                        .then(Commands.literal("debug")
                                .then(Commands.literal("rooms_count").executes(context -> {
                                    if (!RoomsController.begun) {
                                        context.getSource().sendFailure(Component.literal("They have not begun."));
                                        return 0;
                                    }

                                    // Completed rooms are also dropped from the ticking list at
                                    // the end of each spread pass, so the three counts can
                                    // overlap.
                                    context.getSource().sendSuccess(() -> Component.literal("Ticking rooms: " + RoomsController.rooms.size() + ". New rooms: " + RoomsController.newRooms.size()+ ". Completed rooms: " + RoomsController.completeRooms.size() + "."), false);
                                    return 1;
                                }))
                        .then(Commands.literal("rooms_ticking").executes(context -> {
                            if (!RoomsController.begun) {
                                context.getSource().sendFailure(Component.literal("They have not begun."));
                                return 0;
                            }

                            // Prints the ticking list through List.toString, which shows each Room
                            // through its own toString.
                            context.getSource().sendSuccess(() -> Component.literal("Ticking rooms: " + RoomsController.rooms + "."), false);
                            return 1;
                        })))));
    }
}
