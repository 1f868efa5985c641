package ucux.entity.relation.user;

/** Extra data of the address-book match, kept per user by UserCache as JSON. */
public class UserAddrBookMatchExtApiModel {
}
