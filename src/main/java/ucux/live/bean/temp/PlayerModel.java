package ucux.live.bean.temp;

/**
 * What a player screen plays; each player has its own kind.
 */
public class PlayerModel {
}
