package ucux.entity.dns;

import java.util.List;

/**
 * A page of a group's forum: the pinned topics (first page only) and the page of the others.
 */
public class DnsTopicWrapper {
    public List<DnsTopic> TopTopics;
    public TopViewModel<DnsTopic> Topics;
}
