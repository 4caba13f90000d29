// Stand-in for the maker's network library's EventType: the kind of a network event, named only as a type.
package anet.channel.entity;

public enum EventType {
}
